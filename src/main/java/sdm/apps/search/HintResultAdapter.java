/*
 * Shows a list of Hint items as rows of text on behalf of a Result screen. Each row's click
 * handler reads the hint at its bound position and, when the Result's check_coin() returns false,
 * passes that text to Result.getEx.
 */
package sdm.apps.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class HintResultAdapter extends RecyclerView.Adapter<HintResultAdapter.ViewHolder>{
    private List<Hint> hintList;
    Result mresult;
    public HintResultAdapter(List<Hint> hintList, Context mContext, Result result) {
        this.hintList = hintList;
        this.mresult = result;
    }
    @NonNull
    @Override
    public HintResultAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hint_result,parent,false);
        return new HintResultAdapter.ViewHolder(view);
    }

    /**
     * The listener is replaced on every bind, so a recycled holder always acts on the item it
     * currently shows; the position is captured at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull HintResultAdapter.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hint = hintList.get(position).getHint();
                // getEx runs only when check_coin() is false; when it is true the tap does nothing
                // here.
                if(!mresult.check_coin()){
                    mresult.getEx(hint);
                }

            }
        });
        String hint = hintList.get(position).getHint();
        holder.textViewHint.setText(hint);
    }

    @Override
    public int getItemCount() {
        // The count reads the list directly, so changes to the list need a notify call before the
        // rows update.
        return hintList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewHint;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewHint= itemView.findViewById(R.id.textViewHint);
        }
    }
}
