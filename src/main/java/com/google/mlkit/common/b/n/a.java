package com.google.mlkit.common.b.n;

import androidx.annotation.RecentlyNonNull;

/**
 * Features a model can support.
 */
public enum a {

  /**
   * Order matters if ordinals are stored or sent.
   */
  @RecentlyNonNull
  FACE_DETECTION,
  @RecentlyNonNull
  SMART_REPLY,
  @RecentlyNonNull
  TRANSLATE,
  @RecentlyNonNull
  ENTITY_EXTRACTION,

}
