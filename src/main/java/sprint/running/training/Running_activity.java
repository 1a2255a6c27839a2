/*
 * Shows one story and lets the user favorite or share it. The id, title and content arrive as
 * Intent extras. The HTML content goes into a WebView, with one of two stylesheets chosen by the
 * screen's diagonal size. The bookmark icon toggles a fav row in the DBFlow table keyed by the
 * story id. checkIfAlreadyLiked both reports whether that row exists and recolors the icon, so
 * each call refreshes the icon state.
 */
package sprint.running.training;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import net.steamcrafted.materialiconlib.MaterialIconView;

import java.util.List;

import sprint.running.training.adapter.FavAdapter;
import sprint.running.training.model.AppDatabase;
import sprint.running.training.model.fav;
import sprint.running.training.model.fav_Table;

public class Running_activity extends AppCompatActivity {
    RelativeLayout singleLL;
    Context context;
    FavAdapter adapter;
    public String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_activity);
        context = context;
        final MaterialIconView fav = findViewById(R.id.fav);
        TextView titleTV = findViewById(R.id.storyTitleTV);
        final FloatingActionButton shareBtn = findViewById(R.id.fab);
        final WebView webView = findViewById(R.id.webview);
        singleLL = findViewById(R.id.singleLL);


        FlowManager.getDatabase(AppDatabase.class);

        Intent intent = getIntent();
        // The id travels as a String extra and is parsed to int each time it is used with the
        // database.
        final String id = intent.getStringExtra("position");
        number = id;
        final String title = intent.getStringExtra("title");
        final String content = intent.getStringExtra("content");

        // A plain-text copy of the HTML is built once, so sharing can send readable text instead
        // of markup.
        final String plain = Html.fromHtml(content).toString();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Pixels divided by dots per inch give inches; for example, 2400 px at 400 ydpi is 6.0 in
        // and 1080 px at 400 xdpi is 2.7 in, so the diagonal is sqrt(36 + 7.29), about 6.58, which
        // picks style2.css.
        float yInches= metrics.heightPixels/metrics.ydpi;
        float xInches= metrics.widthPixels/metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);
        if (diagonalInches>=6.5){
            // 6.5inch device or bigger
            if (content != null){

                // The page loads after a 300 ms delay. The base URL points at the app's assets so
                // the relative stylesheet href resolves to a bundled CSS file.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        webView.loadDataWithBaseURL("file:///android_asset/", "<HTML><HEAD><LINK href=\"style2.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>"+content+"</body></HTML>", "text/html", "utf-8", null);
                    }
                }, 300);
            }
        }else{
            // smaller device
            if (content != null){

                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        webView.loadDataWithBaseURL("file:///android_asset/", "<HTML><HEAD><LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>"+content+"</body></HTML>", "text/html", "utf-8", null);
                    }
                }, 300);
            }
        }

        titleTV.setText(title);
        // Sets the icon's starting color from the database before any click.
        checkIfAlreadyLiked(Integer.parseInt(id));

        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter = new FavAdapter();
                // The check recolors the icon as a side effect; each branch then sets the color
                // for the new state after its delete or insert.
                if (checkIfAlreadyLiked(Integer.parseInt(id))) {

                    // Removes every fav row with this id, so a second tap undoes the favorite.
                    SQLite.delete(fav.class).where(fav_Table.id.eq(Integer.parseInt(id))).execute();
                    fav.setColor(getResources().getColor(R.color.bookmarkBlue));

                    Snackbar.make(singleLL, "Removed From Favorites", Snackbar.LENGTH_LONG).show();

                } else {
                    addToFavoutites(Integer.parseInt(id), title, content);
                    fav.setColor(getResources().getColor(R.color.bookmark));

                }


            }
        });


        // Sends the title as the subject and the plain-text body through the system share chooser.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                shareIntent.putExtra(Intent.EXTRA_TEXT, plain);
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });
    }


    /**
     * Inserts one fav row with the caller's id, title and content, then confirms with a Snackbar
     * anchored on singleLL, which onCreate must already have assigned.
     */
    public void addToFavoutites(int id, String title, String content) {
        fav model = new fav();
        model.setId(id);
        model.setTitle(title);
        model.setContent(content);
        FlowManager.getModelAdapter(fav.class).insert(model);
        Snackbar.make(singleLL, "Added to Favorites", Snackbar.LENGTH_LONG).show();


    }

    /**
     * Returns true when any fav row has this id and colors the icon bookmark; otherwise it colors
     * it bookmarkBlue and returns false.
     */
    public boolean checkIfAlreadyLiked(int id) {
        MaterialIconView fav = findViewById(R.id.fav);
        List<fav> favModel = SQLite
                .select()
                .from(fav.class)
                .where(fav_Table.id.eq(id))
                .queryList();
        if (favModel.size() > 0) {
            fav.setColor(getResources().getColor(R.color.bookmark));
            return true;
        } else {


            fav.setColor(getResources().getColor(R.color.bookmarkBlue));
        }
        return false;
    }


}
