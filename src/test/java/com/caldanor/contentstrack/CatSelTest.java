package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.caldanor.contentstrack.controls.AttributeList;
import com.caldanor.contentstrack.controls.PricelistCategorySpinner;
import com.caldanor.contentstrack.controls.PricelistSelectorSpinner;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.IntPredicate;

/**
 * Job 25: category and selector from the clean price list, and for a Replace item the replace
 * database's department, category, type and attributes, whose values fill the description.
 */
@RunWith(RobolectricTestRunner.class)
public class CatSelTest {

    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void cleanAndReplaceModes() throws Exception {
        ItemsActivity items = PackOut.addRoom(PackOut.openTask(), "Den");
        items.findViewById(R.id.add_item_fab).performClick();
        ItemActivity add = PackOut.start(ItemActivity.class);

        // Clean mode: FRN / CHR, taking the selector's description.
        add.findViewById(R.id.cat_sel_textView).performClick();
        View clean = dialog(add, "clean_mode_tag");
        PricelistCategorySpinner cats = find(clean, PricelistCategorySpinner.class);
        choose(cats, p -> "FRN".equals(cats.getCategory(p)));
        PricelistSelectorSpinner sels = find(clean, PricelistSelectorSpinner.class);
        choose(sels, p -> "CHR".equals(sels.getSelectorInfo(p).getCode()));
        ((CheckBox) clean.findViewById(R.id.item_cat_sel_change_desc_checkbox)).setChecked(true);
        clean.findViewById(R.id.item_cat_sel_ok_button).performClick();
        EditText description = add.findViewById(R.id.description);
        PackOut.waitFor(() -> "Chair".equals(description.getText().toString()));
        shadowOf(add).clickMenuItem(R.id.action_save);
        assertEquals("FRN CHR Chair", String.join(" ", PackOut.rows("SELECT cat, sel, description FROM item").get(0)));

        // Replace mode: Electronics / Televisions / LED television, then its screen size.
        add.findViewById(R.id.item_status_replace).performClick();
        add.findViewById(R.id.cat_sel_textView).performClick();
        View replace = dialog(add, "replace_mode_tag");
        chooseId(replace.findViewById(R.id.item_replace_department_spinner), 1);
        chooseId(replace.findViewById(R.id.item_replace_category_spinner), 10);
        chooseId(replace.findViewById(R.id.item_replace_sub_category_spinner), 100);
        replace.findViewById(R.id.item_replace_ok_button).performClick();
        View attributes = dialog(add, "replace_attributes_tag");
        AttributeList list = attributes.findViewById(R.id.item_attributes);
        PackOut.waitFor(() -> find(list, Spinner.class) != null);
        Spinner size = find(list, Spinner.class);
        choose(size, p -> size.getAdapter().getItemId(p) == 5001);
        TextView built = attributes.findViewById(R.id.item_attributes_description);
        PackOut.waitFor(() -> "LED television 65 inch".equals(built.getText().toString()));
        attributes.findViewById(R.id.item_attributes_ok_button).performClick();
        PackOut.waitFor(() -> "LED television 65 inch".equals(description.getText().toString()));
        shadowOf(add).clickMenuItem(R.id.action_save);
        String[] item = PackOut.rows("SELECT department_id, category_id, subcategory_id, attributes, description FROM item ORDER BY _id DESC").get(0);
        assertEquals("1 10 100 1000:5001 LED television 65 inch", String.join(" ", item));
    }

    private static View dialog(ItemActivity activity, String tag) throws InterruptedException {
        PackOut.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        PackOut.waitFor(() -> dialog.getView() != null);
        return dialog.requireView();
    }

    /** Waits for the spinner to list a matching entry and picks it, as a tap in its list does. */
    static void choose(Spinner spinner, IntPredicate match) throws InterruptedException {
        int[] found = {-1};
        PackOut.waitFor(() -> {
            for (int p = 0; spinner.getAdapter() != null && p < spinner.getAdapter().getCount(); p++) {
                if (match.test(p)) {
                    found[0] = p;
                    return true;
                }
            }
            return false;
        });
        spinner.setSelection(found[0]);
        PackOut.waitFor(() -> spinner.getSelectedItemPosition() == found[0]);
    }

    private static void chooseId(Spinner spinner, long id) throws InterruptedException {
        choose(spinner, p -> spinner.isEnabled() && spinner.getAdapter().getItemId(p) == id);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
