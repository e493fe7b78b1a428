/*
 * Lists answer-sheet packages as rows, each with its "pkName" title above a five-column grid of
 * numbered cells drawn by AdapterSubmitItem. On each bind the row flattens its package's
 * "subjects" so that nested children stand in for their parent. It then builds a fresh
 * AdapterSubmitItem over that flat list and passes it the same Handler, so taps in any row's grid
 * reach one receiver. setmPackageBeen swaps the package array and rebinds all rows, and clear
 * empties it.
 */
package garrirex.etcom.com.garrirex.common.widget.subjects;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterSubmit extends RecyclerView.Adapter<AdapterSubmit.SubmitPageHolder> {

    private Context mContext;
    private JSONArray pkgs;
    private Handler mHandler;

    public AdapterSubmit(Context mContext, JSONArray mPackageBeen,Handler mHandler) {
        this.mContext = mContext;
        this.pkgs = mPackageBeen;
        this.mHandler = mHandler;
    }

    public void setmPackageBeen(JSONArray beens) {
        pkgs = beens;
        notifyDataSetChanged();
    }

    @Override
    public SubmitPageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubmitPageHolder(LayoutInflater.from(mContext).inflate(R.layout.reading_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SubmitPageHolder holder, int position) {
        holder.invalidate(position);
    }

    @Override
    public int getItemCount() {
        return pkgs!=null ? pkgs.length() : 0;
    }

    public void clear() {
        pkgs = null;
        mContext = null;
    }

    class SubmitPageHolder extends RecyclerView.ViewHolder{

        private TextView tvTitle;
        private RecyclerView mRecyclerView;

        /**
         * The grid is set up once per holder because holders are reused; only its adapter changes
         * on each bind. Nested scrolling is turned off so the inner grid does not scroll on its
         * own inside the outer list.
         */
        public SubmitPageHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(),5));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
        }

        public void invalidate(int position){
            try {
                JSONObject workJson = pkgs.getJSONObject(position);

                AdapterSubmitItem adapterSubmitItem;
                if(workJson!=null){
                    // An empty name clears the title, so a recycled row does not keep the previous
                    // package's name.
                    if(StringUtil.isNotEmpty(workJson.getString("pkName"))){
                        tvTitle.setText(workJson.getString("pkName"));
                    } else {
                        tvTitle.setText("");
                    }

                    JSONArray subjects = workJson.getJSONArray("subjects");

                    // Flatten child subjects into one list, tagging each with its parent's outlineSeq
                    JSONArray dataJson = new JSONArray();
                    if (subjects != null) {
                        for (int i = 0; i < subjects.length(); i++) {

                            // For example, [A{outlineSeq 3, subjects [a1, a2]}, B] flattens to
                            // [a1, a2, B], with a1 and a2 now holding outlineSeq 3. The put writes
                            // into the child objects themselves, so the package array that was
                            // passed in keeps that field afterwards. A parent with an empty child
                            // list is kept as it is.
                            if (subjects.getJSONObject(i).has("subjects") && subjects.getJSONObject(i).getJSONArray("subjects").length() > 0) {
                                JSONArray array = subjects.getJSONObject(i).getJSONArray("subjects");
                                for (int j = 0; j < array.length(); j++) {
                                    array.getJSONObject(j).put("outlineSeq", subjects.getJSONObject(i).getInt("outlineSeq"));
                                    dataJson.put(array.getJSONObject(j));
                                }
                            } else {
                                dataJson.put(subjects.getJSONObject(i));
                            }
                        }
                    }
                    adapterSubmitItem = new AdapterSubmitItem(dataJson,mHandler);
                    mRecyclerView.setAdapter(adapterSubmitItem);
                }
            } catch (JSONException e) {
                // A missing "pkName", "subjects" or parent "outlineSeq" throws before setAdapter,
                // so the row's grid stays as it was before this bind.
                e.printStackTrace();
            }
        }
    }
}
