/*
 * Shows all stories from the DBFlow data table in a searchable list. initView copies every row
 * into titleModel and then gives it to a storiesListAdapter. The SearchView forwards each text
 * change to that adapter's Filter, which narrows the visible rows by title.
 */
package sprint.running.training;

import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import sprint.running.training.adapter.storiesListAdapter;
import sprint.running.training.model.data;

public class chapters_Activity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private storiesListAdapter adapter;
    private List<data> titleModel;

    /**
     * The annotation marks onCreate for API 16 and above, where View.setBackground is available.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapters_);
        SearchView searchView = findViewById(R.id.searchList);
        searchView.setBackground(getResources().getDrawable(R.drawable.search_background));
        // SearchView's internal text field is looked up by its AppCompat id so its text color can
        // be set to white.
        EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchView.setFocusable(false);
        // The listener is registered before initView creates the adapter; it only touches the
        // adapter when the query text changes, after onCreate has finished.
        search(searchView);
        initView();


    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves the submit action to SearchView's default handling;
                // filtering already follows each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filtering runs asynchronously and the list refreshes when the adapter publishes
                // results.
                adapter.getFilter().filter(s);
                return true;
            }


        });


    }


    private void initView() {
        recyclerView = findViewById(R.id.titleRec);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new
                LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        titleModel = new ArrayList<>();
        loadData();
        // The adapter is created after loadData, so its full and filtered lists both start as the
        // filled titleModel.
        adapter = new storiesListAdapter(titleModel, this);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {

        // Every row's id, title and content is copied into a new data object appended to
        // titleModel.
        List<data> stories = SQLite.select().from(data.class).queryList();
        for (int i = 0; i < stories.size(); i++) {
            data titles = new data();
            titles.setId(stories.get(i).getId());
            titles.setTitle(stories.get(i).getTitle());
            titles.setContent(stories.get(i).getContent());
            titleModel.add(titles);
        }

    }
}
