/*
 * Lists story titles in a RecyclerView and filters them by a case-insensitive title search. Two
 * lists are kept: titles holds everything, and filteredList holds what is shown; position, count
 * and clicks all use filteredList. The Filter builds a new subset off the UI thread, and
 * publishResults swaps it in. A tap opens Running_activity with the story's extras, first showing
 * a loaded interstitial ad if there is one and opening the story once the ad is closed.
 */
package sprint.running.training.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialIconView;

import sprint.running.training.R;
import sprint.running.training.Running_activity;
import sprint.running.training.model.data;

public class storiesListAdapter extends RecyclerView.Adapter<storiesListAdapter.DropHolder> implements Filterable {
    private List<data> titles;
    private List<data> filteredList;
    private Activity context;
    InterstitialAd interstitialAd;

    /**
     * Both lists start as the same object, so the full set is shown until a filter runs.
     */
    public storiesListAdapter(List<data> titles, Activity context) {
        this.titles = titles;
        this.context = context;
        this.filteredList = titles;
    }


    public class DropHolder extends RecyclerView.ViewHolder {
        TextView titleTV;
        MaterialIconView arrowRight;
        LinearLayout listLL;


        public DropHolder(View itemView) {
            super(itemView);
            titleTV = itemView.findViewById(R.id.titleTV);
            arrowRight = itemView.findViewById(R.id.arrowRight);
            listLL = itemView.findViewById(R.id.listLL);
        }
    }

    @Override
    public DropHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item, parent, false);
        storiesListAdapter.DropHolder viewHolder = new storiesListAdapter.DropHolder(v);
        // Each new view holder replaces the shared interstitialAd with a fresh one and starts
        // loading it, using the ad unit id from the string resource full.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DropHolder holder, final int position) {
        final String title = filteredList.get(position).getTitle();
        holder.titleTV.setText(title);


        holder.listLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the ad has not loaded yet, the story opens at once through the else branch,
                // so a tap always leads to the story.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onAdClosed() {
                            // A new ad request is started before leaving, so the next tap has a
                            // chance of finding a loaded ad.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);

                            Intent intent = new Intent(context, Running_activity.class);

                            // position was captured when the row was bound, and filteredList is
                            // read only when the ad closes.
                            intent.putExtra("position", String.valueOf(filteredList.get(position).getId()));
                            intent.putExtra("title", filteredList.get(position).getTitle());
                            intent.putExtra("content", filteredList.get(position).getContent());
                            context.startActivity(intent);


                        }
                    });
                } else {
                    Intent intent = new Intent(context, Running_activity.class);
                    intent.putExtra("position", String.valueOf(filteredList.get(position).getId()));
                    intent.putExtra("title", filteredList.get(position).getTitle());
                    intent.putExtra("content", filteredList.get(position).getContent());
                    context.startActivity(intent);
                }


            }

        });
    }

    @Override
    public int getItemCount() {
        // Counts the visible, filtered rows, not the full list.
        return filteredList.size();

    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty query returns the full titles list itself. Otherwise both sides are
                // lowercased and matched as a substring, so "sprint" matches "Sprint Drills" but
                // not "Hill Run".
                String charString = constraint.toString();
                List<data> result;
                if (charString.isEmpty()) {
                    result = titles;
                } else {
                    List<data> filtered = new ArrayList<>();
                    for (data items : titles
                    ) {
                        if (items.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filtered.add(items);

                        }
                    }
                    result = filtered;

                }
                // The chosen list goes back through FilterResults.values, and publishResults casts
                // it back to List<data>.
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The filtered list is assigned only here, on the UI thread, just before the
                // RecyclerView is told to redraw.
                filteredList = (List<data>) results.values;
                notifyDataSetChanged();

            }
        };
    }

}
