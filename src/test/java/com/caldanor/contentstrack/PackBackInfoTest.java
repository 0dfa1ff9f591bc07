/*
 * Opens the downloaded pack-back task, picks Info from its navigation drawer and checks the
 * customer name, phone and picture count it shows. Clicking the image holder must then start
 * PackBackTaskImagesActivity, whose list ends up with exactly one picture.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.jobs.pack_back.PackBackActivity;
import com.caldanor.contentstrack.jobs.pack_back.info.PackBackTaskImagesActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's Info shows the task's customer and its pictures, which open in their own screen. */
@RunWith(RobolectricTestRunner.class)
public class PackBackInfoTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void infoShowsTheCustomerAndOpensTheJobPictures() throws Exception {
        PackBackActivity screen = PackBack.opened();
        ((NavigationView) screen.findViewById(R.id.pack_back_navigation_view)).getMenu()
                .performIdentifierAction(R.id.pack_back_info, 0);
        // The info view exists only after the menu action is handled, so it is awaited rather than
        // looked up once.
        TextView count = SignIn.await(() -> screen.findViewById(R.id.job_info_num_images));
        // The count text fills after the view appears; waiting for "1 image" also lets the
        // customer fields read next finish loading.
        SignIn.await(() -> "1 image".contentEquals(count.getText()) ? true : null);
        assertEquals("Morgan Lee", ((TextView) screen.findViewById(R.id.job_info_customer_name)).getText().toString());
        assertEquals("555-0101", ((TextView) screen.findViewById(R.id.job_info_phone)).getText().toString());

        screen.findViewById(R.id.image_holder).performClick();
        PackBackTaskImagesActivity images = (PackBackTaskImagesActivity) Registered.start(PackBackTaskImagesActivity.class);
        RecyclerView list = images.findViewById(R.id.pack_back_item_image_list);
        // Right after start the adapter may be null or still empty, so the poll checks both.
        SignIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 ? true : null);
    }
}
