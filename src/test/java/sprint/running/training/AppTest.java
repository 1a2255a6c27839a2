/*
 * Robolectric tests that drive the real activities and read the shipped chapters straight from the
 * database, so expectations follow whatever the seeded rows hold rather than fixed copies. Helpers
 * build screens through launch and open, query the data and fav tables, and read back row titles,
 * icon colours, WebView pages and snackbar text. open hands a chapter to Running_activity as three
 * string extras, position, title and content, the same contract assertOpens checks on intents
 * fired by the list screens. The page is loaded only after a posted delay, so those checks advance
 * the main looper clock before reading.
 */
package sprint.running.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sprint.running.training.model.data;
import sprint.running.training.model.fav;
import sprint.running.training.model.fav_Table;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startRunsApplicationThenLauncherWithFavoritesEntry() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("sprint.running.training");
        // Keyed by class name, so the set comparison below fails on an extra launcher entry as
        // well as on a missing one.
        Map<String, ResolveInfo> entries = new HashMap<>();
        for (ResolveInfo entry : pm.queryIntentActivities(main, 0)) {
            entries.put(entry.activityInfo.name, entry);
        }
        assertEquals(Set.of(chapters_Activity.class.getName(), Fav_Activity.class.getName()), entries.keySet());
        assertEquals("Favorites", entries.get(Fav_Activity.class.getName()).loadLabel(pm).toString());

        // Launching with the MAIN/LAUNCHER intent itself mirrors a tap on the home icon; the list
        // must hold rows by the end of setup, so chapters are loaded during creation, start or
        // resume.
        Intent launch = new Intent(main).setClass(RuntimeEnvironment.getApplication(), chapters_Activity.class);
        chapters_Activity activity = Robolectric.buildActivity(chapters_Activity.class, launch).setup().get();
        assertTrue(rows(activity).getAdapter().getItemCount() > 0);
    }

    @Test
    public void chaptersListShowsEveryShippedChapter() {
        List<data> chapters = chapters();
        // At least four are needed because other tests index chapters 0 to 3.
        assertTrue(chapters.size() >= 4);
        RecyclerView list = rows(launch(chapters_Activity.class));
        assertEquals(chapters.size(), list.getAdapter().getItemCount());
        // The query has no ORDER BY, so this checks that the list keeps the database's own row
        // order, at least for the first row.
        assertEquals(chapters.get(0).getTitle(), rowTitle(list, 0));
    }

    @Test
    public void searchMatchesTitlesIgnoringCaseAndEmptyQueryShowsAll() {
        chapters_Activity activity = launch(chapters_Activity.class);
        SearchView search = activity.findViewById(R.id.searchList);
        EditText text = search.findViewById(androidx.appcompat.R.id.search_src_text);
        // The search field text is white, read from the EditText inside the appcompat SearchView.
        assertEquals(activity.getColor(R.color.white), text.getCurrentTextColor());
        RecyclerView list = rows(activity);
        int all = list.getAdapter().getItemCount();

        // Mixed case with submit false: the count drops to one before the looper runs, so
        // filtering happens synchronously in the query listener and matches a substring of the
        // title ignoring case.
        search.setQuery("inTERVAL", false);
        assertEquals(1, list.getAdapter().getItemCount());
        // Row views are bound only after the main looper runs, so the title is read after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Interval Training", rowTitle(list, 0));
        search.setQuery("no such chapter", false);
        assertEquals(0, list.getAdapter().getItemCount());
        // An empty query restores the full list rather than matching nothing.
        search.setQuery("", false);
        assertEquals(all, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingChapterOpensItAtOnce() {
        chapters_Activity activity = launch(chapters_Activity.class);
        data chapter = chapters().get(0);
        // No looper idling between click and check, so the start must happen inside the listLL
        // click handler; Robolectric records the intent without running the activity.
        rows(activity).getChildAt(0).findViewById(R.id.listLL).performClick();
        assertOpens(chapter, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void chapterShowsTitleThenContentWithStyleCss() throws Exception {
        data chapter = chapters().get(1);
        Running_activity activity = open(chapter);
        assertEquals(chapter.getTitle(), ((TextView) activity.findViewById(R.id.storyTitleTV)).getText().toString());
        String page = pageAfter300ms(activity);
        assertTrue(page.contains("href=\"style.css\""));
        assertTrue(page.contains(chapter.getContent()));
        // Opening the asset proves that the linked stylesheet is shipped; a missing file throws
        // IOException.
        activity.getAssets().open("style.css").close();
    }

    @Test
    @Config(qualifiers = "w600dp-h960dp")
    public void screenOfSixAndHalfInchesGetsStyle2Css() throws Exception {
        Running_activity activity = open(chapters().get(1));
        assertTrue(pageAfter300ms(activity).contains("href=\"style2.css\""));
        activity.getAssets().open("style2.css").close();
    }

    @Test
    public void favouriteToggleAddsThenRemoves() {
        data chapter = chapters().get(2);
        Running_activity activity = open(chapter);
        View icon = activity.findViewById(R.id.fav);
        // bookmarkBlue is the not-favourite state and bookmark the favourite one, read through the
        // color helper.
        assertEquals(activity.getColor(R.color.bookmarkBlue), color(icon));

        icon.performClick();
        assertEquals(activity.getColor(R.color.bookmark), color(icon));
        assertEquals("Added to Favorites", snackbar(activity));
        // Exactly one fav row with this id after one tap, carrying the same content, so adding
        // copies the whole chapter into fav.
        assertEquals(1, favs(chapter.getId()).size());
        assertEquals(chapter.getContent(), favs(chapter.getId()).get(0).getContent());

        // A second tap deletes the row by id and returns the icon to blue, so the same button
        // toggles both ways.
        icon.performClick();
        assertEquals(activity.getColor(R.color.bookmarkBlue), color(icon));
        assertEquals("Removed From Favorites", snackbar(activity));
        assertEquals(0, favs(chapter.getId()).size());
    }

    @Test
    public void shareSendsTitleAndTextWithoutTags() {
        data chapter = chapters().get(0);
        Running_activity activity = open(chapter);
        activity.findViewById(R.id.fab).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(chapter.getTitle(), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // Markup is stripped from the shared text; the check relies on the seeded first chapter
        // opening with that sentence.
        assertFalse(text.contains("<"));
        assertTrue(text.startsWith("Never sprint cold."));
    }

    @Test
    public void favouritesListShowsStoredOnesAndOpensThem() {
        Fav_Activity empty = launch(Fav_Activity.class);
        // noFav is shown while the fav table is empty; the filled case below sets it INVISIBLE,
        // not GONE.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noFav).getVisibility());
        assertEquals(0, favRows(empty).getAdapter().getItemCount());

        data chapter = chapters().get(3);
        // The favourite is added through the chapter screen's own toggle, the path users take,
        // rather than by inserting a row.
        open(chapter).findViewById(R.id.fav).performClick();

        // Launched anew after the favourite is stored, so the list is built from the current
        // table.
        Fav_Activity activity = launch(Fav_Activity.class);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.noFav).getVisibility());
        RecyclerView list = favRows(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(chapter.getTitle(), ((TextView) row.findViewById(R.id.titleText)).getText().toString());
        row.findViewById(R.id.listLL).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertOpens(chapter, intent);
        Running_activity reopened = Robolectric.buildActivity(Running_activity.class, intent).setup().get();
        // The reopened screen shows the favourite colour without any tap, so it reads the stored
        // state when created.
        assertEquals(reopened.getColor(R.color.bookmark), color(reopened.findViewById(R.id.fav)));
    }

    /**
     * setup runs create, start, resume and visible, so views and adapters are ready on return.
     */
    private static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static Running_activity open(data chapter) {
        // position carries the chapter id as a string, not a list index: id 7 gives "7".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Running_activity.class)
                .putExtra("position", String.valueOf(chapter.getId()))
                .putExtra("title", chapter.getTitle())
                .putExtra("content", chapter.getContent());
        return Robolectric.buildActivity(Running_activity.class, intent).setup().get();
    }

    private static void assertOpens(data chapter, Intent intent) {
        // The intent must name Running_activity explicitly; an implicit one has no component and
        // fails here with an exception.
        assertEquals(Running_activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(chapter.getId()), intent.getStringExtra("position"));
        assertEquals(chapter.getTitle(), intent.getStringExtra("title"));
        assertEquals(chapter.getContent(), intent.getStringExtra("content"));
    }

    private static List<data> chapters() {
        // Unordered SELECT * over data; tests index this list, so they rely on the same order the
        // list screen shows.
        return SQLite.select().from(data.class).queryList();
    }

    private static List<fav> favs(int id) {
        // An empty result means the chapter is not a favourite; one row means it is.
        return SQLite.select().from(fav.class).where(fav_Table.id.eq(id)).queryList();
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.titleRec);
    }

    private static RecyclerView favRows(Activity activity) {
        return activity.findViewById(R.id.favTitleRec);
    }

    private static String rowTitle(RecyclerView list, int index) {
        // getChildAt counts attached child views, not adapter positions, so it only works for rows
        // laid out on screen.
        return ((TextView) list.getChildAt(index).findViewById(R.id.titleTV)).getText().toString();
    }

    private static int color(View icon) {
        // Reads a solid ColorDrawable background, so it only works for a view whose setColor sets
        // its background colour; any other background fails the cast.
        return ((ColorDrawable) icon.getBackground()).getColor();
    }

    private static String pageAfter300ms(Running_activity activity) {
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview));
        assertNull(web.getLastLoadDataWithBaseURL());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("file:///android_asset/", web.getLastLoadDataWithBaseURL().baseUrl);
        return web.getLastLoadDataWithBaseURL().data;
    }

    private static String snackbar(Activity activity) {
        // Advances 500 ms before reading Material's snackbar_text view; if no snackbar is shown,
        // findViewById returns null and this throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }
}
