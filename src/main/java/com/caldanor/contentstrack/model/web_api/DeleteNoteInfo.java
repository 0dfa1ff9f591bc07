/*
 * Identifies a note by ItemId and NoteId, both marked @Expose for Gson.
 */
package com.caldanor.contentstrack.model.web_api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteNoteInfo
{
    @Expose
    @SerializedName("ItemId")
    public String ItemId;

    @Expose
    @SerializedName("NoteId")
    public String NoteId;
}
