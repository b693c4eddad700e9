/*
 * Binds SearchResult items to rows that show a description and a URL, and opens the tapped row's
 * URL in a Chrome Custom Tab. The Context given to the constructor supplies the toolbar color and
 * launches the tab.
 */
package sdm.apps.search;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder>{

    private List<SearchResult> searchResultList;
    private Context mContext;


    public SearchResultAdapter(List<SearchResult> searchResultList, Context mContext) {
        this.searchResultList = searchResultList;
        this.mContext = mContext;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result,parent,false);
        return new ViewHolder(view);
    }

    /**
     * The listener is set again on each bind, with the position captured at that moment.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = searchResultList.get(position).getUrl();
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.cyn));
                builder.setSecondaryToolbarColor(ContextCompat.getColor(mContext, R.color.cyn));
                // Lets an instant app handle the link when one is available.
                builder.setInstantAppsEnabled(true);
                CustomTabsIntent customTabsIntent = builder.build();
                // Setting the package makes the intent resolve only to Chrome instead of letting
                // the system choose a browser.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(mContext, Uri.parse(url));

            }
        });
        String dec = searchResultList.get(position).getDec();
        String url = searchResultList.get(position).getUrl();
        // A description that is empty or reads "more items" in any letter case is replaced by the
        // URL; for example, "More Items" makes both lines show the URL.
        if(dec.toLowerCase().equals("more items")||dec.equals("")){
            holder.textViewDec.setText(url);
            holder.textViewUrl.setText(url);
        }
        else{
            holder.textViewDec.setText(dec);
            holder.textViewUrl.setText(url);
        }
    }

    @Override
    public int getItemCount() {
        return searchResultList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewDec,textViewUrl;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewDec= itemView.findViewById(R.id.textViewDec);
            textViewUrl= itemView.findViewById(R.id.textViewUrl);
        }
    }
}
