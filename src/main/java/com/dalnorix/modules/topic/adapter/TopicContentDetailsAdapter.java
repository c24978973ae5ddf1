/*
 * Builds the topic details list: an optional question row from detail and author, then one answer
 * row per TopicAnswer. showHeader decides whether position 0 is the question, and getItemViewType,
 * getItemCount and bindAnswer shift answer indexes by one while it is true. Each answer row gets a
 * DetailLikeClickListener holding the list index, while the holders' own listeners read answers at
 * adapter position minus one. setDetail and setAuthor only store values, which the question row
 * shows at its next bind. setupFold, reached through the ExpandHandler created here, trims an
 * answer to three lines and shows the expand label when text was cut.
 */
package com.dalnorix.modules.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalnorix.R;
import com.dalnorix.common.util.CommonUtils;
import com.dalnorix.component.core.PreferenceStore;
import com.dalnorix.component.core.TimeFormatter;
import com.dalnorix.modules.topic.domain.TopicAnswer;
import com.dalnorix.modules.topic.domain.TopicContentDetailSingle;
import com.dalnorix.modules.topic.ui.TopicContentDetailsActivity;
import com.dalnorix.modules.user.index.domain.UserInfo;

import java.util.ArrayList;

/**
 * Topic details list: with showHeader, row 0 shows the question and each later row shows an
 * answer, with answer i at position i + 1; without it answer i is at position i.
 */
public class TopicContentDetailsAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Public and read on every count and type query; changing it changes which rows exist, so the
     * list has to be refreshed afterwards.
     */
    public boolean showHeader = false;
    /**
     * Read by holders and listeners in this package; while null, the list has no rows.
     */
    ArrayList<TopicAnswer> answers = null;
    private TopicContentDetailSingle detail = null;
    /**
     * Read by AuthorClickListener when the avatar is tapped, not when the row is bound.
     */
    UserInfo author = null;
    TopicContentDetailsActivity activity;
    private LayoutInflater inflater;
    /**
     * Messages sent to this handler run setupFold on the holder they carry.
     */
    private ExpandHandler expandHandler;
    private final int questionType = 200;
    private final int answerType = 201;
    /**
     * Row count used while answers is null, even when showHeader is true.
     */
    private final int placeholder = 0;
    public TopicContentDetailsAdapter(TopicContentDetailsActivity activity, TopicContentDetailSingle detail,ArrayList<TopicAnswer> answers) {
        this.activity = activity;
        this.detail  =detail;
        this.answers = answers;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        expandHandler=new ExpandHandler(this);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets the question layout (questionType) while the header is shown. All other
        // positions get the answer layout.
        if(position==0&&showHeader){
            return questionType;
        }else{
            return answerType;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==questionType) {
            return new QuestionViewHolder(this,LayoutInflater.from(activity)
                    .inflate(R.layout.item_recyclerview_topic_content_details_qusetion, parent, false));
        }else {
            return new AnswerDetailViewHolder(this,LayoutInflater.from(activity)
                    .inflate(R.layout.item_recyclerview_topic_content_details_answer, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(getItemViewType(position)==questionType) {
            bindQuestion((QuestionViewHolder) holder);
        }else{
            bindAnswer((AnswerDetailViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        if(answers!=null) {
            if(showHeader) {
                return answers.size() + 1;
            }else {
                return answers.size();
            }
        }
        return placeholder;
    }

    /**
     * 绑定问答
     */
    private void bindAnswer(AnswerDetailViewHolder holder, int position) {
        // With the header, row 0 is the question, so answers are read at position - 1.
        if(position>0||!showHeader) {
            // With the header, position 3 reads answers[2]; without it, answers[3].
            final int i = showHeader?position-1:position;
            if (answers != null) {
                    holder.username.setText(answers.get(i).user_name);
                    // Fake bold has the paint draw the name bold without a bold typeface.
                    holder.username.getPaint().setFakeBoldText(true);
                    if (answers.get(i).context != null) {
                        // Image tags are replaced before the HTML is parsed into styled text.
                        holder.content.setText(Html.fromHtml(CommonUtils.replaceImgTags(answers.get(i).context)));
                    }
                    holder.likeCount.setText(answers.get(i).islike + "");
                    holder.time.setText(TimeFormatter.formatRelativeTime(answers.get(i).time));
                    Glide.with(activity).load(answers.get(i).user_photo).
                            asBitmap().placeholder(R.mipmap.userimg).centerCrop().into(holder.userImage);
                // Passes the list index i, not the adapter position, so DetailLikeClickListener
                // updates answers[i] directly.
                bindLikeButton(answers.get(i).id, holder.likeButton, holder.likeCount,i);
                // Cleared on every bind so that views added for an earlier answer do not show on a
                // recycled row.
                holder.commentLayout.removeAllViews();
            }
        }
    }

    private void bindQuestion(QuestionViewHolder holder) {
        // Question fields and author are checked separately, so either part can show while the
        // other is still null.
        if(detail != null) {
            holder.title.setText(detail.tile);
            holder.title.getPaint().setFakeBoldText(true);
            holder.content.setText(Html.fromHtml(detail.intro));
            // Shows one category tag such as "A-B", built from parent and child names.
            holder.addFieldPair(detail.parentName,detail.talking_type_name);
            holder.time.setText(TimeFormatter.formatRelativeTime(detail.create_time));
        }
            if(author != null) {
                holder.username.setText(author.user_name);
                Glide.with(activity).load(author.user_photo).asBitmap().placeholder(R.mipmap.userimg).centerCrop().into(holder.userImage);
                // The avatar becomes clickable only once an author has been set.
                holder.userImage.setOnClickListener(new AuthorClickListener(this));
            }
    }

    /**
     * Always collapses first by clearing and hiding the label and setting three lines with an end
     * ellipsis. It then checks the laid-out text: if the last line shows an ellipsis, the text was
     * longer than three lines, so the expand label is shown and wired to a FoldClickListener. With
     * no layout yet, for example before the first measure, the label stays hidden.
     */
    void setupFold(AnswerDetailViewHolder holder) {
        holder.contentFold.setText("");
        holder.content.setMaxLines(3);
        holder.content.setEllipsize(TextUtils.TruncateAt.END);
        holder.contentFold.setVisibility(View.GONE);
        Layout layout = holder.content.getLayout();
        if (layout != null) {
            int line = layout.getLineCount();
            if (line > 0) {
                if (layout.getEllipsisCount(line - 1) > 0) {
                    holder.contentFold.setText("展开全部");
                    holder.contentFold.setVisibility(View.VISIBLE);
                    holder.contentFold.setOnClickListener(new FoldClickListener(this,holder));
                }
            }
        }
    }

    public void setDetail(TopicContentDetailSingle detail) {
        this.detail = detail;
    }

    public void setAuthor(UserInfo author) {
        this.author = author;
    }

    /**
     * The icon follows PreferenceStore; position here is the answers index, not the adapter
     * position.
     */
    private void bindLikeButton(int id,ImageButton likeButton, TextView likeCount,int position) {
        if(PreferenceStore.isTopicLike(id)) {
            likeButton.setImageResource(R.mipmap.topic_like);
        }else{
            likeButton.setImageResource(R.mipmap.topic_like_no);
        }
        likeButton.setOnClickListener(new DetailLikeClickListener(this,id,likeButton,position,likeCount));
    }
}
