/*
 * Shared constant values for the app: -1 markers for unset numbers, key strings for Intent extras
 * and saved-instance Bundles passed between activities and fragments, help context identifiers,
 * report, pack back and notification keys, and the integers used for booleans in the database.
 * Classes read them as IConstants fields, so whoever writes an extra and whoever reads it must use
 * the same constant.
 */
package com.caldanor.contentstrack;

public interface IConstants {
	long ROOM_INSERT_VALUE = 0;

	/**
	 * -1 marks a field with no value; the int, long and float forms let each field type be
	 * compared with the marker without a cast.
	 */
	int UNSET = -1;
	long UNSET_LONG = -1L;
	float UNSET_FLOAT = -1;

	int AUTO_COMPLETE_THRESHOLD = 3;

	String EMPTY_GUID = "00000000-0000-0000-0000-000000000000";

	/**
	 * The reading side looks these names up by exact string, so changing a value breaks any caller
	 * that still sends the old one.
	 */
	String NavTypeKey = "NavTypeKey";
	String JobCodeKey = "JobCodeKey";

	/**
	 * VoiceMemoActivity reads a parcelable FilePathUtil from its launching Intent under this key.
	 */
	String FilePathUtil_Intent_Key = "FilePathUtilIntentKey";

	String ContainerId_Intent_Key = "ContainerId";

	String Barcode_Intent_Key = "Barcode";
	String Cat_Code_Intent_Key = "CatCode";

	String Task_Intent_Key = "TaskKey";


	String TaskIdKey = "TaskIdKey";
	String JobInfoIsLandingPage_Intent_Key = "JobInfoIsLandingPage";
	String Job_Guid_Intent_Key = "JobGuid";

	String Room_Intent_Key = "RoomKey";
	String RoomId_Intent_Key = "RoomId";
	String Room_Has_Edited_Images_Key = "RoomHasEditedImagesKey";
	String SelectedItemIdsArray_Intent_Key = "SelectedItemIdsArrayKey";
	String ModelID_Intent_Key = "ModelIDKey";
	String ModelType_Intent_Key = "ModelTypeIntentKey";
	String ModelDisplayImageID_Intent_Key = "ModelDisplayImageID";
	String ModelDisplayImagePath_Intent_Key = "ModelDisplayImagePath";
	String Item_Guid_Array_Intent_Key = "ItemGuidArray";
	String Item_Batch_Mode_Key = "ItemBatchMode";
	String Item_List_Obj_Intent_Key = "ItemListObj";
	String Item_Has_Edited_Images_Key = "ItemHasEditedImages";

	String Item_Image_Attachment_Key = "ItemImageAttachment";
	String Item_Attachment_Guid_Key = "ItemAttachmentGuid";
	String Item_Attachment_Ext_Key = "ItemAttachmentExt";
	String Item_Attachment_File_Path_Key = "ItemAttachmentFilePath";
	String Item_Attachment_Sub_Bucket_Key = "ItemAttachmentSubBucket";
	String Item_Attachment_Delete_After_Key = "ItemAttachmentDeleteAfter";
	/**
	 * VoiceMemoActivity returns a boolean under this key telling the caller whether any memo
	 * changed.
	 */
	String Item_Voice_Memos_Changed_Key = "ItemVoiceMemosChanged";

	String Item_Attachment_Record_Key = "ItemAttachmentRecord";

	String Item_Note_Guid_Key = "ItemNoteGuid";
	String Item_Note_Record_Key = "ItemNoteRecord";

	String Include_Clone_Attachments_Intent_Key = "IncludeCloneAttachments";

	// Tracking related keys
	String InProgressKey = "InProgressKey";
	/**
	 * This value differs from Tracking_Connected_Key below; TrackingEntryActivity reads its
	 * connectivity flag from Tracking_Connected_Key, not this one.
	 */
	String Tracking_IsConnected_Key = "Tracking_IsConnected_Key";
	// Used to hold the value of the Text typed into the container view in the TrackingEntryFragment
	String Tracking_ContainerText_Key = "Tracking_ContainerText_Key";
	/**
	 * TrackingEntryActivity uses this key, like Tracking_ContainerText_Key, as an incoming extra,
	 * as a saved-state key and as a result extra.
	 */
	String Tracking_IdsToMove_Key = "Tracking_IdsToMove_Key";
	String Tracking_ContainerName_Key = "TrackingContainerNameKey";
	String Tracking_ContainerId_Key = "TrackingContainerIdKey";
	String Tracking_Connected_Key = "TrackingConnectedKey";

	// Registration data keys
	String Register_RegistrationData_Key = "Register_RegistrationData_Key";
	String Register_TestDriveRegistration_Key = "Register_TestDriveRegistration_Key";

	// Help context keys
	String HELP_CONTEXT_KEY = "help_context";
	String HELP_STATIONS_ID = "Stations";
	String HELP_ROOMS_ID = "Rooms";
	String HELP_INVENTORY_ID = "Inventory";
	String HELP_REV_ALL_ITEMS_ID = "RevAllItems";
	String HELP_TASKS_ID = "Tasks";
	String HELP_AUTH_ID = "Authorizations";
	String HELP_TRACKING_ID = "Tracking";
	String HELP_PACK_BACK_TASKS = "PackBackTask";

	// Report keys
	String Reports_Report_Key = "reports_report";
	String Reports_Search_Term_Key = "reports_search_term";
	String Reports_Customer_Name_Key = "reports_customer_name";
	String Reports_Report_Id_Key = "reports_report_id";
	String Reports_Signed_Report_Id_Key = "reports_signed_report_id";
	String Reports_Encoded_Signature_Image_Key = "reports_encoded_signature_image";
	String Reports_Signature_Date_Key = "reports_signature_date";
	String Reports_Captured_By_User_Key = "reports_captured_by_user";

	// Pack Back keys
	String PackBack_Item_Ids_Key = "pack_back_item_ids";

	// Notification keys
	String GENERAL_NOTIFICATION_CHANNEL_ID = "general_channel_id";
	String UPLOAD_CONFIRMATION_DIALOG_TAG = "upload_confirmation_dialog_tag";

	/**
	 * Integer encodings of false and true for boolean database columns.
	 */
	int DATABASE_BOOLEAN_FALSE_VALUE = 0;
	int DATABASE_BOOLEAN_TRUE_VALUE = 1;
}
