/*
 * Wraps the action_search layout, whose root is a LinearLayout, and exposes its search_text
 * TextView as a field. The inflate overloads inflate the layout and pass the root to bind, which
 * looks up the TextView and throws if it is absent.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ActionSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView searchText;

    private ActionSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView searchText) {
        this.rootView = rootView;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches by itself; attaching happens through addView below, so parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.action_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionSearchBinding bind(@NonNull View rootView) {
        int id;
        // Leaving the labeled block skips the return, and id then still holds the lookup that
        // failed, so its resource name goes into the exception message.
        missingId: {
            id = R.id.search_text;
            TextView searchText = rootView.findViewById(id);
            if (searchText == null) {
                break missingId;
            }

            return new ActionSearchBinding((LinearLayout) rootView, searchText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
