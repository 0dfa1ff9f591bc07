/*
 * Exercises the item form's category picker in both modes, then the repositories behind it. Clean
 * mode picks a category and selector from spinners and, with its checkbox ticked, replaces the
 * description. Replace mode picks department, category and sub-category by adapter id, then an
 * attribute whose value completes the description. Each save is checked by reading the item table.
 * Then the selector repository is searched with and without category limits, and the replace
 * repository is searched under a Spanish default locale. Small helpers wait for dialog fragments
 * and turn results into strings that can be compared.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.*;
import static com.caldanor.contentstrack.PackOut.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.*;
import androidx.fragment.app.*;
import com.caldanor.contentstrack.controls.*;
import com.caldanor.contentstrack.database.repository.plclean.PriceListRepositoryFactory;
import com.caldanor.contentstrack.database.repository.replace.ReplaceCatSelDatabaseRepository;
import com.caldanor.contentstrack.database.repository.replace.ReplaceDatabaseRepositoryFactory;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemActivity;
import com.caldanor.contentstrack.model.CatSel;
import com.caldanor.contentstrack.model.web_api.Selector;
import com.caldanor.contentstrack.repo.plclean.IPriceListSelectorRepository;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Category and selector from the clean price list; for a Replace item the replace
 * database's department, category and type, whose attribute values fill in the description.
 */
@RunWith(RobolectricTestRunner.class)
public class CatSelTest {

    /**
     * A static class rule, so one back end serves the whole class.
     */
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void cleanAndReplaceModes() throws Exception {
        // Adds a room named Den to the opened task and presses that room's add-item button.
        addRoom(openTask(), "Den").findViewById(R.id.add_item_fab).performClick();
        ItemActivity add = start(ItemActivity.class);
        EditText description = add.findViewById(R.id.description);

        // The item is still in its default status here, so the dialog is looked up under
        // clean_mode_tag.
        add.findViewById(R.id.cat_sel_textView).performClick();
        View clean = dialog(add.getSupportFragmentManager(), "clean_mode_tag");
        PricelistCategorySpinner cats = find(clean, PricelistCategorySpinner.class);
        // choose picks a spinner position that the predicate accepts, here the one whose category
        // code is FRN.
        choose(cats, p -> "FRN".equals(cats.getCategory(p)));
        PricelistSelectorSpinner sels = find(clean, PricelistSelectorSpinner.class);
        choose(sels, p -> "CHR".equals(sels.getSelectorInfo(p).getCode()));
        ((CheckBox) clean.findViewById(R.id.item_cat_sel_change_desc_checkbox)).setChecked(true);
        clean.findViewById(R.id.item_cat_sel_ok_button).performClick();
        // The description changes after the OK click, not during it, so the test waits instead of
        // checking at once.
        waitFor(() -> "Chair".equals(description.getText().toString()));
        shadowOf(add).clickMenuItem(R.id.action_save);
        // rows returns one string array per row; the first row is the only item saved so far.
        assertEquals("FRN CHR Chair", String.join(" ", rows("SELECT cat, sel, description FROM item").get(0)));

        // Switching the item to Replace status makes the same text view open the replace dialog
        // instead.
        add.findViewById(R.id.item_status_replace).performClick();
        add.findViewById(R.id.cat_sel_textView).performClick();
        View replace = dialog(add.getSupportFragmentManager(), "replace_mode_tag");
        // chooseId matches the adapter item id, not the position, so department 1, category 10 and
        // sub-category 100 are ids.
        chooseId(replace.findViewById(R.id.item_replace_department_spinner), 1);
        chooseId(replace.findViewById(R.id.item_replace_category_spinner), 10);
        chooseId(replace.findViewById(R.id.item_replace_sub_category_spinner), 100);
        replace.findViewById(R.id.item_replace_ok_button).performClick();
        // "LED television #Screen size#" has an attribute, so its picker opens.
        View attributes = dialog(add.getSupportFragmentManager(), "replace_attributes_tag");
        // The attribute spinner is created inside the dialog's container after it shows, so the
        // test waits until one exists.
        waitFor(() -> find(attributes.findViewById(R.id.item_attributes), Spinner.class) != null);
        // 5001 is an adapter id; the saved attributes column shows it as 1000:5001.
        chooseId(find(attributes.findViewById(R.id.item_attributes), Spinner.class), 5001);
        attributes.findViewById(R.id.item_attributes_ok_button).performClick();
        waitFor(() -> "LED television 65 inch".equals(description.getText().toString()));
        shadowOf(add).clickMenuItem(R.id.action_save);
        // ORDER BY _id DESC puts the newest row, the Replace item, first.
        assertEquals("1 10 100 1000:5001 LED television 65 inch", String.join(" ",
                rows("SELECT department_id, category_id, subcategory_id, attributes, description FROM item ORDER BY _id DESC").get(0)));

        // The searches by category, selector and words keep to the categories they are given.
        IPriceListSelectorRepository selectors = PriceListRepositoryFactory.INSTANCE.createPriceListSelectorRepository(add);
        // With null category and selector the word chair is found under FRN CHR. With ELE and TV
        // given, the same word returns only that pair.
        assertEquals("FRN CHR", sels(selectors.getSelectors(null, null, "chair")));
        assertEquals("ELE TV", sels(selectors.getSelectors("ELE", "TV", "chair")));
        // These overloads take lists of category codes and words. A null list leaves every
        // category open, while APP and ELE together still give only ELE TV for tv.
        assertEquals("FRN CHR", sels(selectors.getSelectors(null, List.of("chair"))));
        assertEquals("ELE TV", sels(selectors.getSelectors(List.of("APP", "ELE"), List.of("tv"))));

        // On a Spanish device, a replace list with no Spanish rows is searched in its untranslated rows.
        ReplaceCatSelDatabaseRepository catSels =
                new ReplaceCatSelDatabaseRepository(ReplaceDatabaseRepositoryFactory.INSTANCE.createSubCategoryRepository(add));
        // The current default is kept so the finally block can put it back, because Locale's
        // default is shared by the whole JVM.
        Locale english = Locale.getDefault();
        Locale.setDefault(new Locale("es"));
        try {
            assertEquals("ELE TV", catSels(catSels.searchCatSels("ELE", new String[] {"television"})));
            // The expected listing for ELE has LAP before TV.
            assertEquals("ELE LAP,ELE TV", catSels(catSels.getCatSelsBy("ELE")));
            assertEquals("APP MW", catSels(catSels.searchCatSels(new String[] {"countertop"})));
        } finally {
            // Restored even when an assertion fails, so later code sees the original locale.
            Locale.setDefault(english);
        }
    }

    /**
     * Joins category and selector with a space and separates results with commas; an empty list
     * gives an empty string.
     */
    private static String sels(List<Selector> selectors) {
        return selectors.stream().map(s -> s.getCategory() + " " + s.getSelector()).collect(Collectors.joining(","));
    }

    /**
     * Same format as sels, for CatSel rows: cat and sel joined by a space, results separated by
     * commas.
     */
    private static String catSels(List<CatSel> catSels) {
        return catSels.stream().map(c -> c.getCat() + " " + c.getSel()).collect(Collectors.joining(","));
    }

    /**
     * Waits until the fragment exists and has built its view, because requireView throws while the
     * view is null.
     */
    private static View dialog(FragmentManager fragments, String tag) throws InterruptedException {
        waitFor(() -> fragments.findFragmentByTag(tag) != null && fragments.findFragmentByTag(tag).getView() != null);
        return ((DialogFragment) fragments.findFragmentByTag(tag)).requireView();
    }

    /**
     * The isEnabled check keeps the wait going while the spinner is still disabled, so a lower
     * spinner is only set once it is usable.
     */
    private static void chooseId(Spinner spinner, long id) throws InterruptedException {
        choose(spinner, p -> spinner.isEnabled() && spinner.getAdapter().getItemId(p) == id);
    }
}
