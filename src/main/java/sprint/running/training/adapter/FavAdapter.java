/*
 * Binds saved fav rows to a RecyclerView of titles. Each row's click opens Running_activity with
 * the row's id (as a String), title and content, the same extras that screen reads. The list is
 * the one passed in by the caller and is read directly on every bind and count.
 */
package sprint.running.training.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

import sprint.running.training.R;
import sprint.running.training.Running_activity;
import sprint.running.training.model.AppDatabase;
import sprint.running.training.model.fav;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.DropHolder> {
    private List<fav> titles;
    private Activity context;


    /**
     * Leaves titles and context unset; only the two-argument constructor gives the adapter data to
     * bind and a context to launch from.
     */
    public FavAdapter() {
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here after a notify
     * call.
     */
    public FavAdapter(List<fav> titles, Activity context) {
        this.titles = titles;
        this.context = context;

    }


    public class DropHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        LinearLayout listLL;


        public DropHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.titleText);
            listLL = itemView.findViewById(R.id.listLL);


        }
    }


    @Override
    public FavAdapter.DropHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fav_titles, parent, false);

        return new FavAdapter.DropHolder(v);
    }

    @Override
    public void onBindViewHolder(FavAdapter.DropHolder holder, final int position) {

        // Only the title is displayed; id and content are read again when the row is clicked.
        final String title = titles.get(position).getTitle();
        holder.titleText.setText(title);

        FlowManager.getDatabase(AppDatabase.class);


        holder.listLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                Intent intent = new Intent(context, Running_activity.class);
                // The id is converted to a String because Running_activity reads "position" with
                // getStringExtra and parses it back.
                intent.putExtra("position", String.valueOf(titles.get(position).getId()));
                intent.putExtra("title", titles.get(position).getTitle());
                intent.putExtra("content", titles.get(position).getContent());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return titles.size();
    }


}
