/*
 * Resolves Android data binding classes for this module's layouts. A global layout resource id is
 * first narrowed to a small local index. The tag carried by the root view then selects which
 * generated binding class to build for that layout or its landscape or sw600dp variant.
 * getLayoutId runs the lookup the other way, from tag to resource id, and convertBrIdToString
 * names the bindable property ids. All tables are static and filled once by static initializers,
 * and collectDependencies adds the library's base adapter mapper so layouts unknown here can be
 * resolved there.
 */
package com.caldanor.contentstrack;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caldanor.contentstrack.databinding.ActivityAuthBindingImpl;
import com.caldanor.contentstrack.databinding.ActivityObjectRecognitionBindingImpl;
import com.caldanor.contentstrack.databinding.ActivityObjectRecognitionBindingSw600dpImpl;
import com.caldanor.contentstrack.databinding.ActivityRegisterDeviceBindingImpl;
import com.caldanor.contentstrack.databinding.ActivitySettingsBindingImpl;
import com.caldanor.contentstrack.databinding.ActivityWelcomeSplashBindingImpl;
import com.caldanor.contentstrack.databinding.AddItemBottomSheetBindingImpl;
import com.caldanor.contentstrack.databinding.CameraUiLayoutBindingImpl;
import com.caldanor.contentstrack.databinding.CameraUiLayoutBindingLandImpl;
import com.caldanor.contentstrack.databinding.CatSelPickerBindingImpl;
import com.caldanor.contentstrack.databinding.FragmentAboutBindingImpl;
import com.caldanor.contentstrack.databinding.FragmentCameraBindingImpl;
import com.caldanor.contentstrack.databinding.FragmentJobInfoEditBindingImpl;
import com.caldanor.contentstrack.databinding.FragmentJobsBindingImpl;
import com.caldanor.contentstrack.databinding.FragmentLockBindingImpl;
import com.caldanor.contentstrack.databinding.FragmentSupportBackupBindingImpl;
import com.caldanor.contentstrack.databinding.FragmentSupportEntryBindingImpl;
import com.caldanor.contentstrack.databinding.FragmentSupportInventoryBindingImpl;
import com.caldanor.contentstrack.databinding.FragmentSupportUploadBindingImpl;
import com.caldanor.contentstrack.databinding.ItemDetailsLayoutBindingImpl;
import com.caldanor.contentstrack.databinding.JobInfoEditStackBindingImpl;
import com.caldanor.contentstrack.databinding.JobInfoStackBindingImpl;
import com.caldanor.contentstrack.databinding.JobInfoViewBindingImpl;
import com.caldanor.contentstrack.databinding.JobInfoViewBindingLandImpl;
import com.caldanor.contentstrack.databinding.ObjectRecognitionBottomSheetBindingImpl;
import com.caldanor.contentstrack.databinding.ObjectRecognitionCatSelPickerBindingImpl;
import com.caldanor.contentstrack.databinding.PackBackJobInfoStackBindingImpl;
import com.caldanor.contentstrack.databinding.PackBackJobInfoViewBindingImpl;
import com.caldanor.contentstrack.databinding.ProgressOverlayBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each override answers only for this module's layouts and gives null, 0 or no name for anything
 * else, which leaves such input to the dependency mapper returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 26 with no gaps. 0 stays unused because SparseIntArray.get returns
   * 0 for a missing key, and getDataBinder treats any value not above 0 as a layout outside this
   * module. A new layout needs a fresh positive index, an entry in the static block below, a case
   * in getDataBinder and its tag strings in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYAUTH = 1;

  private static final int LAYOUT_ACTIVITYOBJECTRECOGNITION = 2;

  private static final int LAYOUT_ACTIVITYREGISTERDEVICE = 3;

  private static final int LAYOUT_ACTIVITYSETTINGS = 4;

  private static final int LAYOUT_ACTIVITYWELCOMESPLASH = 5;

  private static final int LAYOUT_ADDITEMBOTTOMSHEET = 6;

  private static final int LAYOUT_CAMERAUILAYOUT = 7;

  private static final int LAYOUT_CATSELPICKER = 8;

  private static final int LAYOUT_FRAGMENTABOUT = 9;

  private static final int LAYOUT_FRAGMENTCAMERA = 10;

  private static final int LAYOUT_FRAGMENTJOBINFOEDIT = 11;

  private static final int LAYOUT_FRAGMENTJOBS = 12;

  private static final int LAYOUT_FRAGMENTLOCK = 13;

  private static final int LAYOUT_FRAGMENTSUPPORTBACKUP = 14;

  private static final int LAYOUT_FRAGMENTSUPPORTENTRY = 15;

  private static final int LAYOUT_FRAGMENTSUPPORTINVENTORY = 16;

  private static final int LAYOUT_FRAGMENTSUPPORTUPLOAD = 17;

  private static final int LAYOUT_ITEMDETAILSLAYOUT = 18;

  private static final int LAYOUT_JOBINFOEDITSTACK = 19;

  private static final int LAYOUT_JOBINFOSTACK = 20;

  private static final int LAYOUT_JOBINFOVIEW = 21;

  private static final int LAYOUT_OBJECTRECOGNITIONBOTTOMSHEET = 22;

  private static final int LAYOUT_OBJECTRECOGNITIONCATSELPICKER = 23;

  private static final int LAYOUT_PACKBACKJOBINFOSTACK = 24;

  private static final int LAYOUT_PACKBACKJOBINFOVIEW = 25;

  /**
   * Highest local index, equal to the capacity given to INTERNAL_LAYOUT_ID_LOOKUP; the
   * SparseIntArray still grows if more entries are put.
   */
  private static final int LAYOUT_PROGRESSOVERLAY = 26;

  /**
   * Maps a global R.layout id, whose value comes from the resource build, to the local index
   * switched on in getDataBinder; it is written only in the static block and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Each layout appears once even when it has qualified variants, because the variants share one
    // R.layout id and are told apart later by the view tag. A layout left out of this block makes
    // both getDataBinder overloads return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.activity_auth, LAYOUT_ACTIVITYAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.activity_object_recognition, LAYOUT_ACTIVITYOBJECTRECOGNITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.activity_register_device, LAYOUT_ACTIVITYREGISTERDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.activity_welcome_splash, LAYOUT_ACTIVITYWELCOMESPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.add_item_bottom_sheet, LAYOUT_ADDITEMBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.camera_ui_layout, LAYOUT_CAMERAUILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.cat_sel_picker, LAYOUT_CATSELPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.fragment_job_info_edit, LAYOUT_FRAGMENTJOBINFOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.fragment_jobs, LAYOUT_FRAGMENTJOBS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.fragment_lock, LAYOUT_FRAGMENTLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.fragment_support_backup, LAYOUT_FRAGMENTSUPPORTBACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.fragment_support_entry, LAYOUT_FRAGMENTSUPPORTENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.fragment_support_inventory, LAYOUT_FRAGMENTSUPPORTINVENTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.fragment_support_upload, LAYOUT_FRAGMENTSUPPORTUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.item_details_layout, LAYOUT_ITEMDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.job_info_edit_stack, LAYOUT_JOBINFOEDITSTACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.job_info_stack, LAYOUT_JOBINFOSTACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.job_info_view, LAYOUT_JOBINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.object_recognition_bottom_sheet, LAYOUT_OBJECTRECOGNITIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.object_recognition_cat_sel_picker, LAYOUT_OBJECTRECOGNITIONCATSELPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.pack_back_job_info_stack, LAYOUT_PACKBACKJOBINFOSTACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.pack_back_job_info_view, LAYOUT_PACKBACKJOBINFOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.caldanor.contentstrack.R.layout.progress_overlay, LAYOUT_PROGRESSOVERLAY);
  }

  /**
   * Returns a one-element list holding the data binding library's base adapters mapper. A new list
   * and a new mapper are built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one inflated root view: layoutId becomes a local index (0 when unknown,
   * giving null), the tag must be non-null, and the tag is then compared with each exact tag
   * string accepted for that layout. Example: R.layout.activity_object_recognition with tag
   * "layout-sw600dp/activity_object_recognition_0" gives index 2, misses the first equals, matches
   * the second and returns ActivityObjectRecognitionBindingSw600dpImpl. A known layout with any
   * other tag throws IllegalArgumentException naming the layout and the received tag, rather than
   * returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layout ids skip straight to return null without reading the view, so an untagged
    // view is not an error for them.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to any variant, so this is a hard
      // failure rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws. The static block only produces the
      // indices 1 to 26, and each has a case, so no index reaching this switch falls through it.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUTH: {
          // equals is called on the literal, so a tag that is not a String, or a String with any
          // other spelling, fails the match and reaches the throw below.
          if ("layout/activity_auth_0".equals(tag)) {
            return new ActivityAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
        }
        // Two tags are accepted here, the default folder and the sw600dp folder. Both share index
        // 2 but each selects its own generated class.
        case  LAYOUT_ACTIVITYOBJECTRECOGNITION: {
          if ("layout/activity_object_recognition_0".equals(tag)) {
            return new ActivityObjectRecognitionBindingImpl(component, view);
          }
          if ("layout-sw600dp/activity_object_recognition_0".equals(tag)) {
            return new ActivityObjectRecognitionBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_object_recognition is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERDEVICE: {
          if ("layout/activity_register_device_0".equals(tag)) {
            return new ActivityRegisterDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOMESPLASH: {
          if ("layout/activity_welcome_splash_0".equals(tag)) {
            return new ActivityWelcomeSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDITEMBOTTOMSHEET: {
          if ("layout/add_item_bottom_sheet_0".equals(tag)) {
            return new AddItemBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_item_bottom_sheet is invalid. Received: " + tag);
        }
        // The landscape tag is tested first, but each test is an exact string match, so swapping
        // the two checks would not change any result.
        case  LAYOUT_CAMERAUILAYOUT: {
          if ("layout-land/camera_ui_layout_0".equals(tag)) {
            return new CameraUiLayoutBindingLandImpl(component, view);
          }
          if ("layout/camera_ui_layout_0".equals(tag)) {
            return new CameraUiLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for camera_ui_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CATSELPICKER: {
          if ("layout/cat_sel_picker_0".equals(tag)) {
            return new CatSelPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cat_sel_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERA: {
          if ("layout/fragment_camera_0".equals(tag)) {
            return new FragmentCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOBINFOEDIT: {
          if ("layout/fragment_job_info_edit_0".equals(tag)) {
            return new FragmentJobInfoEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_info_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOBS: {
          if ("layout/fragment_jobs_0".equals(tag)) {
            return new FragmentJobsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jobs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCK: {
          if ("layout/fragment_lock_0".equals(tag)) {
            return new FragmentLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPPORTBACKUP: {
          if ("layout/fragment_support_backup_0".equals(tag)) {
            return new FragmentSupportBackupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_support_backup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPPORTENTRY: {
          if ("layout/fragment_support_entry_0".equals(tag)) {
            return new FragmentSupportEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_support_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPPORTINVENTORY: {
          if ("layout/fragment_support_inventory_0".equals(tag)) {
            return new FragmentSupportInventoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_support_inventory is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPPORTUPLOAD: {
          if ("layout/fragment_support_upload_0".equals(tag)) {
            return new FragmentSupportUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_support_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDETAILSLAYOUT: {
          if ("layout/item_details_layout_0".equals(tag)) {
            return new ItemDetailsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_details_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_JOBINFOEDITSTACK: {
          if ("layout/job_info_edit_stack_0".equals(tag)) {
            return new JobInfoEditStackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for job_info_edit_stack is invalid. Received: " + tag);
        }
        case  LAYOUT_JOBINFOSTACK: {
          if ("layout/job_info_stack_0".equals(tag)) {
            return new JobInfoStackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for job_info_stack is invalid. Received: " + tag);
        }
        // Same pattern as camera_ui_layout: the landscape and default tags share index 21 and pick
        // JobInfoViewBindingLandImpl or JobInfoViewBindingImpl.
        case  LAYOUT_JOBINFOVIEW: {
          if ("layout-land/job_info_view_0".equals(tag)) {
            return new JobInfoViewBindingLandImpl(component, view);
          }
          if ("layout/job_info_view_0".equals(tag)) {
            return new JobInfoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for job_info_view is invalid. Received: " + tag);
        }
        case  LAYOUT_OBJECTRECOGNITIONBOTTOMSHEET: {
          if ("layout/object_recognition_bottom_sheet_0".equals(tag)) {
            return new ObjectRecognitionBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for object_recognition_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_OBJECTRECOGNITIONCATSELPICKER: {
          if ("layout/object_recognition_cat_sel_picker_0".equals(tag)) {
            return new ObjectRecognitionCatSelPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for object_recognition_cat_sel_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_PACKBACKJOBINFOSTACK: {
          if ("layout/pack_back_job_info_stack_0".equals(tag)) {
            return new PackBackJobInfoStackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pack_back_job_info_stack is invalid. Received: " + tag);
        }
        case  LAYOUT_PACKBACKJOBINFOVIEW: {
          if ("layout/pack_back_job_info_view_0".equals(tag)) {
            return new PackBackJobInfoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pack_back_job_info_view is invalid. Received: " + tag);
        }
        // Last of the 26 cases. An index added to the static block without a matching case here
        // would pass through the switch and end at return null.
        case  LAYOUT_PROGRESSOVERLAY: {
          if ("layout/progress_overlay_0".equals(tag)) {
            return new ProgressOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_overlay is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId has no entry in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Turns a root view tag string into its R.layout id through InnerLayoutIdLookup, the reverse of
   * the tag test in getDataBinder. Variant tags collapse to one id, so
   * "layout-land/job_info_view_0" and "layout/job_info_view_0" both return R.layout.job_info_view.
   * A null or unrecognised tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The HashMap returns a boxed Integer or null. It is unboxed only after the null check, so an
    // unknown tag yields 0 instead of a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a bindable property id: 0 gives "_all" and 1 gives "viewModel". Any other id returns
   * null, because SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Overload for a binding spread over several root views. It returns null for a null or empty
   * array and for an unknown layoutId. For a known layout the first view's tag must be non-null,
   * or a RuntimeException is thrown. The switch has no cases, so a known layout with a tag also
   * ends at return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; the other views in the array are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Holder for bindable property names, keyed by the ints convertBrIdToString receives. As a
   * nested static class it is initialised on first access to sKeys, not when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-resource table read by getLayoutId, built on first use. It holds 29
   * entries for 26 layouts because activity_object_recognition, camera_ui_layout and job_info_view
   * each accept two tags, and the HashMap capacity matches that count.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Keys must match the exact tag strings tested in getDataBinder. A tag accepted there but
      // missing here would still bind, yet getLayoutId would return 0 for it.
      sKeys.put("layout/activity_auth_0", com.caldanor.contentstrack.R.layout.activity_auth);
      sKeys.put("layout/activity_object_recognition_0", com.caldanor.contentstrack.R.layout.activity_object_recognition);
      sKeys.put("layout-sw600dp/activity_object_recognition_0", com.caldanor.contentstrack.R.layout.activity_object_recognition);
      sKeys.put("layout/activity_register_device_0", com.caldanor.contentstrack.R.layout.activity_register_device);
      sKeys.put("layout/activity_settings_0", com.caldanor.contentstrack.R.layout.activity_settings);
      sKeys.put("layout/activity_welcome_splash_0", com.caldanor.contentstrack.R.layout.activity_welcome_splash);
      sKeys.put("layout/add_item_bottom_sheet_0", com.caldanor.contentstrack.R.layout.add_item_bottom_sheet);
      sKeys.put("layout-land/camera_ui_layout_0", com.caldanor.contentstrack.R.layout.camera_ui_layout);
      sKeys.put("layout/camera_ui_layout_0", com.caldanor.contentstrack.R.layout.camera_ui_layout);
      sKeys.put("layout/cat_sel_picker_0", com.caldanor.contentstrack.R.layout.cat_sel_picker);
      sKeys.put("layout/fragment_about_0", com.caldanor.contentstrack.R.layout.fragment_about);
      sKeys.put("layout/fragment_camera_0", com.caldanor.contentstrack.R.layout.fragment_camera);
      sKeys.put("layout/fragment_job_info_edit_0", com.caldanor.contentstrack.R.layout.fragment_job_info_edit);
      sKeys.put("layout/fragment_jobs_0", com.caldanor.contentstrack.R.layout.fragment_jobs);
      sKeys.put("layout/fragment_lock_0", com.caldanor.contentstrack.R.layout.fragment_lock);
      sKeys.put("layout/fragment_support_backup_0", com.caldanor.contentstrack.R.layout.fragment_support_backup);
      sKeys.put("layout/fragment_support_entry_0", com.caldanor.contentstrack.R.layout.fragment_support_entry);
      sKeys.put("layout/fragment_support_inventory_0", com.caldanor.contentstrack.R.layout.fragment_support_inventory);
      sKeys.put("layout/fragment_support_upload_0", com.caldanor.contentstrack.R.layout.fragment_support_upload);
      sKeys.put("layout/item_details_layout_0", com.caldanor.contentstrack.R.layout.item_details_layout);
      sKeys.put("layout/job_info_edit_stack_0", com.caldanor.contentstrack.R.layout.job_info_edit_stack);
      sKeys.put("layout/job_info_stack_0", com.caldanor.contentstrack.R.layout.job_info_stack);
      sKeys.put("layout-land/job_info_view_0", com.caldanor.contentstrack.R.layout.job_info_view);
      sKeys.put("layout/job_info_view_0", com.caldanor.contentstrack.R.layout.job_info_view);
      sKeys.put("layout/object_recognition_bottom_sheet_0", com.caldanor.contentstrack.R.layout.object_recognition_bottom_sheet);
      sKeys.put("layout/object_recognition_cat_sel_picker_0", com.caldanor.contentstrack.R.layout.object_recognition_cat_sel_picker);
      sKeys.put("layout/pack_back_job_info_stack_0", com.caldanor.contentstrack.R.layout.pack_back_job_info_stack);
      sKeys.put("layout/pack_back_job_info_view_0", com.caldanor.contentstrack.R.layout.pack_back_job_info_view);
      sKeys.put("layout/progress_overlay_0", com.caldanor.contentstrack.R.layout.progress_overlay);
    }
  }
}
