/*
 * Declares the data-binding holder for the camera screen's ConstraintLayout container and CameraX
 * PreviewView, with FragmentCameraBindingImpl supplying the concrete instance. All inflate
 * overloads route to ViewDataBinding.inflateInternal with fragment_camera, and all bind overloads
 * route to ViewDataBinding.bind with that layout id. DataBindingUtil.getDefaultComponent() is used
 * whenever no component is given.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldanor.contentstrack.R;

public abstract class FragmentCameraBinding extends ViewDataBinding {
  public final ConstraintLayout cameraContainer;

  public final PreviewView previewView;

  protected FragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cameraContainer, PreviewView previewView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraContainer = cameraContainer;
    this.previewView = previewView;
  }

  public static FragmentCameraBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCameraBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // root and attachToRoot are forwarded unchanged, so attaching is left to inflateInternal
    // rather than done here.
    return ViewDataBinding.<FragmentCameraBinding>inflateInternal(inflater, R.layout.fragment_camera, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentCameraBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentCameraBinding>inflateInternal(inflater, R.layout.fragment_camera, null, false, component);
  }

  public static FragmentCameraBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraBinding bind(View view, Object component) {
    // The cast relies on the library returning the binding class registered for fragment_camera.
    return (FragmentCameraBinding)bind(component, view, R.layout.fragment_camera);
  }
}
