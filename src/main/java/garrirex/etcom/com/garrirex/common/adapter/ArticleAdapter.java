/*
 * Lists ArticlesListBean entries, each row showing a rotating icon, the title, the author and
 * view, comment and like counts. Row clicks go to the listener given at construction. The holder
 * reads the adapter's articleList directly, so binding, clicks and getItemCount all see the same
 * list. setArticleList replaces that list outright, and addAll appends to it with an insertion
 * notice. clear empties the list it was given, then drops it together with the context and the
 * listener, after which no rows are reported.
 */
package garrirex.etcom.com.garrirex.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArticlesListBean;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * @description: 发现文章
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleHolder> {
    /**
     * Used for inflation in onCreateViewHolder, and set to null by clear.
     */
    private Context context;
    private List<ArticlesListBean> articleList;
    private OnRecyclerViewItemClickListener<ArticlesListBean> onRecyclerViewItemClickListener;

    public ArticleAdapter(Context context, List<ArticlesListBean> datas, OnRecyclerViewItemClickListener<ArticlesListBean> onRecyclerViewItemClickListener) {
        this.context = context;
        this.articleList = datas;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * The list is emptied in place before it is dropped, so a caller holding the same list sees it
     * emptied too.
     */
    public void clear() {
        context = null;
        if (articleList != null) {
            articleList.clear();
            articleList = null;
        }
        onRecyclerViewItemClickListener = null;
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, against parent without attaching.
        return new ArticleHolder(LayoutInflater.from(context).inflate(R.layout.item_articles, parent, false));
    }

    @Override
    public void onBindViewHolder(ArticleHolder holder, final int position) {
        holder.invalidate(position);
        // The position is captured at bind time; addAll only appends after existing rows, so
        // positions already bound stay valid.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewItemClickListener.onItemClick(v, articleList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return articleList != null ? articleList.size() : 0;
    }

    /**
     * 设置文章数据
     */
    public void setArticleList(List<ArticlesListBean> articleList) {
        this.articleList = articleList;
        notifyDataSetChanged();

    }

    /**
     * articleList must be non-null. The new items are reported as inserted from the first new
     * index, e.g. 5 from 10 for 10 old items plus 5 new ones.
     */
    public void addAll(List<ArticlesListBean> mArticles) {
        // The new items are reported as inserted from the first new index.
        articleList.addAll(mArticles);
        notifyItemRangeInserted(articleList.size() - mArticles.size(), mArticles.size());
    }

    class ArticleHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mIcon;
        TextView mName;
        TextView mAuthor;
        TextView browseNum;
        TextView likeNum;
        TextView commentNum;


        public ArticleHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.content_layout);
            mIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mAuthor = (TextView) itemView.findViewById(R.id.tv_anthor);
            browseNum = (TextView) itemView.findViewById(R.id.tv_browse_num);
            likeNum = (TextView) itemView.findViewById(R.id.tv_like_num);
            commentNum = (TextView) itemView.findViewById(R.id.tv_comment_num);


        }

        /**
         * Cycles through three icons: position 0 uses explore_writing1, position 1 uses 2,
         * position 2 uses 3 because (2 + 1) % 3 is 0 and 0 maps to 3, and position 3 starts again
         * at 1.
         */
        public void invalidate(int position) {
            int index = (position + 1) % 3;
            if (index == 0) {
                index = 3;
            }
            // Looks up the drawable id by name among the mipmap resources.
            int mipmap = UIUtils.getResources("explore_writing"+index, "mipmap");

            mIcon.setBackgroundResource(mipmap);
            mName.setText(articleList.get(position).getTitle());
            // An empty author leaves the text blank instead of showing the label alone.
            mAuthor.setText(TextUtils.isEmpty(articleList.get(position).getAuther()) ? "" : "作者："+ articleList.get(position).getAuther());
            browseNum.setText(""+articleList.get(position).getvCount());
            commentNum.setText(""+articleList.get(position).getcCount());
            likeNum.setText(""+articleList.get(position).getsCount());
            // Each tag joins a prefix with the article id, e.g. id 42 gives likeNum42, so each
            // count view is told apart by its article.
            commentNum.setTag("commentNum"+articleList.get(position).getId());
            likeNum.setTag("likeNum"+articleList.get(position).getId());
        }

    }

}
