/*
 * Declares typed access to the two views of the fragment_jobs layout, a RecyclerView and a
 * SwipeRefreshLayout, for the data binding library. Every static inflate and bind method ends in
 * ViewDataBinding and passes R.layout.fragment_jobs, which lets the library pick the binding for
 * that layout. The forms without a component forward to the deprecated ones, using
 * DataBindingUtil's default component. The protected constructor only receives views that a
 * subclass has already looked up.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldanor.contentstrack.R;

public abstract class FragmentJobsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView jobsListRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * The third argument is the count of observed fields that the subclass watches, and it goes to
   * ViewDataBinding unchanged.
   */
  protected FragmentJobsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView jobsListRecyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jobsListRecyclerView = jobsListRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil.getDefaultComponent(), so this overload and the four-argument one differ only in
    // where the component is taken from.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns a generic binding type, so no cast is needed here, unlike in bind
    // below.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_jobs, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false inflates the tree without parent layout params and leaves it
    // detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_jobs, null, false, component);
  }

  public static FragmentJobsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentJobsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping fragment_jobs to a FragmentJobsBinding.
    return (FragmentJobsBinding)bind(component, view, R.layout.fragment_jobs);
  }
}
