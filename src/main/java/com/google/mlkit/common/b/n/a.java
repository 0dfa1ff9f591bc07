package com.google.mlkit.common.b.n;

import androidx.annotation.NonNull;

/**
 * Features a model can support.
 */
public enum a {

  /**
   * Order matters if ordinals are stored or sent.
   */
  @NonNull
  FACE_DETECTION,
  @NonNull
  SMART_REPLY,
  @NonNull
  TRANSLATE,
  @NonNull
  ENTITY_EXTRACTION,

}
