/*
 * Collects the views of the expandable card layout, rooted at an ExpandableCardView, into one
 * holder so callers avoid repeated lookups. inflate creates the layout and passes the root to
 * bind, which looks up each required child in turn and stops with an exception naming the first
 * one absent. The card_stub child is not kept as a plain view: it is handed to
 * InnerViewExpandableCardviewBinding.bind, and the resulting nested holder is stored, so its inner
 * views are reached through cardStub. cardLayout and the private root refer to the same view.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.jobs.ExpandableCardView;

public final class ExpandableCardviewBinding {
  private final ExpandableCardView rootView;

  public final ImageView blueDot;

  public final ImageButton cardArrow;

  public final LinearLayout cardContainer;

  public final TextView cardDateCreated;

  public final ImageButton cardDownload;

  public final RelativeLayout cardHeader;

  public final ExpandableCardView cardLayout;

  public final InnerViewExpandableCardviewBinding cardStub;

  public final TextView cardSubTitle;

  public final TextView cardTitle;

  public final ImageView jobStateImage;

  public final ProgressBar uploadDownloadProgressBar;

  private ExpandableCardviewBinding(ExpandableCardView rootView, ImageView blueDot,
      ImageButton cardArrow, LinearLayout cardContainer,
      TextView cardDateCreated, ImageButton cardDownload,
      RelativeLayout cardHeader, ExpandableCardView cardLayout,
      InnerViewExpandableCardviewBinding cardStub, TextView cardSubTitle,
      TextView cardTitle, ImageView jobStateImage,
      ProgressBar uploadDownloadProgressBar) {
    this.rootView = rootView;
    this.blueDot = blueDot;
    this.cardArrow = cardArrow;
    this.cardContainer = cardContainer;
    this.cardDateCreated = cardDateCreated;
    this.cardDownload = cardDownload;
    this.cardHeader = cardHeader;
    this.cardLayout = cardLayout;
    this.cardStub = cardStub;
    this.cardSubTitle = cardSubTitle;
    this.cardTitle = cardTitle;
    this.jobStateImage = jobStateImage;
    this.uploadDownloadProgressBar = uploadDownloadProgressBar;
  }

  public ExpandableCardView getRoot() {
    return rootView;
  }

  public static ExpandableCardviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExpandableCardviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent only supplies layout parameters, and addView runs
    // afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.expandable_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExpandableCardviewBinding bind(View rootView) {
    int id;
    // Lookups run in the order below and break out of this block at the first null; id then still
    // holds that view's id, which the code after the block turns into a resource name for the
    // exception message. For example, if blue_dot exists but card_arrow does not, the message
    // names card_arrow and no later view is searched.
    missingId: {
      id = R.id.blue_dot;
      ImageView blueDot = rootView.findViewById(id);
      if (blueDot == null) {
        break missingId;
      }

      id = R.id.card_arrow;
      ImageButton cardArrow = rootView.findViewById(id);
      if (cardArrow == null) {
        break missingId;
      }

      id = R.id.card_container;
      LinearLayout cardContainer = rootView.findViewById(id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_date_created;
      TextView cardDateCreated = rootView.findViewById(id);
      if (cardDateCreated == null) {
        break missingId;
      }

      id = R.id.card_download;
      ImageButton cardDownload = rootView.findViewById(id);
      if (cardDownload == null) {
        break missingId;
      }

      id = R.id.card_header;
      RelativeLayout cardHeader = rootView.findViewById(id);
      if (cardHeader == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root of another type fails with
      // ClassCastException at this point, before card_stub and the later views are looked up.
      ExpandableCardView cardLayout = (ExpandableCardView) rootView;

      id = R.id.card_stub;
      // card_stub is fetched as a plain View because only its nested holder is kept; a missing
      // stub is reported like any other missing view, before the nested bind is attempted.
      View cardStub = rootView.findViewById(id);
      if (cardStub == null) {
        break missingId;
      }
      InnerViewExpandableCardviewBinding binding_cardStub = InnerViewExpandableCardviewBinding.bind(cardStub);

      id = R.id.card_sub_title;
      TextView cardSubTitle = rootView.findViewById(id);
      if (cardSubTitle == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = rootView.findViewById(id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.job_state_image;
      ImageView jobStateImage = rootView.findViewById(id);
      if (jobStateImage == null) {
        break missingId;
      }

      id = R.id.upload_download_progress_bar;
      ProgressBar uploadDownloadProgressBar = rootView.findViewById(id);
      if (uploadDownloadProgressBar == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root returned by getRoot and once as
      // cardLayout.
      return new ExpandableCardviewBinding((ExpandableCardView) rootView, blueDot, cardArrow,
          cardContainer, cardDateCreated, cardDownload, cardHeader, cardLayout, binding_cardStub,
          cardSubTitle, cardTitle, jobStateImage, uploadDownloadProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
