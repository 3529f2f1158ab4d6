/*
 * Opens the block list screen from the launcher with two numbers already stored. It then picks
 * each stub contact in turn and checks which numbers get added, and finally deletes the first
 * entry and checks that the stored keys close the gap.
 */
package solbedor.master.solbedor;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import solbedor.master.solbedor.ActivityFolder.ContactBlockPage;

public class ContactBlockPageTest extends AppTest {
    /**
     * Reads one row as "name number"; a number with no matching contact has an empty name, hence a
     * leading space.
     */
    static String row(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.setName)).getText() + " " + ((TextView) row.findViewById(R.id.settxt)).getText();
    }

    @Test
    public void blockListShowsNamesAddsPickedNumbersOnceAndRemoves() {
        Uri[] contacts = contacts();
        // Stored in the 10-digit form, and 0401234567 is Bob's "(040) 123-4567" with its
        // punctuation removed.
        MyUtils.editor.putInt("csize", 2).putString("c0", "0401234567").putString("c1", "5550001111").commit();
        ContactBlockPage page = open(4);
        ListView list = page.findViewById(R.id.list);
        assertEquals("Bob 0401234567", row(list, 0));
        assertEquals(" 5550001111", row(list, 1));

        // Ann and Dee are added and Bob is refused as a duplicate. Cy has no number and adds
        // nothing, which leaves four rows.
        for (Uri picked : contacts) {
            page.findViewById(R.id.btncontact).performClick();
            assertEquals(ContactsContract.Contacts.CONTENT_URI, pick(page, picked).getData());
            if (picked == contacts[1])
                assertEquals("Already In Block List...", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Ann 9876543210", row(list, 2));
        // Dee's 11 digits, 15550002222, are cut to their last ten.
        assertEquals("Dee 5550002222", row(list, 3));
        assertEquals(4, MyUtils.pref.getInt("csize", 0));
        assertEquals("9876543210", MyUtils.pref.getString("c2", null));

        // Deleting asks for confirmation, and Yes shifts each later key down by one.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btndelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, MyUtils.pref.getInt("csize", 0));
        assertEquals("5550001111", MyUtils.pref.getString("c0", null));
        assertEquals("9876543210", MyUtils.pref.getString("c1", null));
        assertEquals("5550002222", MyUtils.pref.getString("c2", null));
        assertEquals(" 5550001111", row(list, 0));
    }
}
