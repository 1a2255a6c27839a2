/*
 * Shows the saved favorites as a vertical list. On create, initView sets up the RecyclerView and
 * calls loadData, which reads every fav row from the DBFlow database and hands the rows to a
 * FavAdapter. The "no favorites" text is hidden only after loading, and only when at least one row
 * was found.
 */
package sprint.running.training;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import sprint.running.training.adapter.FavAdapter;
import sprint.running.training.model.fav;

public class Fav_Activity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private FavAdapter adapter;
    private List<fav> titlesModel;
    private TextView noFav;
    boolean isCat = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_);
        noFav = findViewById(R.id.noFav);
        isCat = true;
        initView();

        // titlesModel is always assigned by initView before this point, so the list's size alone
        // decides whether noFav stays visible.
        if (titlesModel != null) {
            if (!titlesModel.isEmpty()) {
                noFav.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.favTitleRec);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new
                LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // A fresh list is created before loadData appends to it.
        titlesModel = new ArrayList<>();
        loadData();
    }


    private void loadData() {

        // Each stored row is copied field by field (id, title, content) into a new fav, so the
        // adapter gets its own objects rather than the query's.
        List<fav> favModel = SQLite.select().from(fav.class).queryList();
        for (int i = 0; i < favModel.size(); i++) {
            fav model = new fav();
            model.setId(favModel.get(i).getId());
            model.setTitle(favModel.get(i).getTitle());
            model.setContent(favModel.get(i).getContent());
            titlesModel.add(model);
        }

        // The adapter is built only after the loop, so it starts with the complete list.
        adapter = new FavAdapter(titlesModel, this);
        recyclerView.setAdapter(adapter);
    }


}
