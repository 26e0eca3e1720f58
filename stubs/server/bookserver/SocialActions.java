// Stand-in for the reading app's backend server, which can't be had here: book comments, each
// user's system messages, and feedback (also the form-style requests sent to <base>/<path>).
package bookserver;

import bookserver.BookServer.Action;
import bookserver.BookServer.Reply;
import bookserver.BookServer.Req;
import bookserver.Catalog.Book;
import bookserver.State.Account;
import bookserver.State.Comment;
import bookserver.State.Message;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static bookserver.BookServer.obj;

final class SocialActions {
    private final State st;
    private final Catalog c;

    private SocialActions(BookServer s) {
        this.st = s.state;
        this.c = s.catalog;
    }

    static void register(BookServer s, Map<String, Action> m) {
        SocialActions a = new SocialActions(s);
        m.put("Comment", a::comment);
        m.put("AllComments", r -> a.comments(x -> x.bookId.equals(r.str("bookId")), 1, Integer.MAX_VALUE));
        m.put("MyComment", r -> a.comments(x -> x.uid.equals(r.uid), r.page(), r.pageSize(10)));
        m.put("MyCommentHandpick", a::handpicked);
        m.put("AllMyCommentDelete", a::deleteMine);
        m.put("MyMessage", r -> a.messages(r, x -> true));
        m.put("MessagesList", r -> a.messages(r, x -> x.read == "1".equals(r.str("status"))));
        m.put("MessageUnReadCount", r -> Reply.ok(obj("messageCount",
                String.valueOf(a.st.reader(r.uid).messages.stream().filter(x -> !x.read).count()))));
        m.put("MessageTagReaded", a::markRead);
        m.put("MessageTagDeleted", a::deleteMessages);
        m.put("MessageEmpty", a::emptyMessages);
        m.put("accountOptionCS", a::feedback);
    }

    // ------------------------------------------------------------------ comments

    /** DataShuPing.ShupingCell; name is the book's name. */
    private JsonObject cell(Comment x) {
        Book b = c.book(x.bookId);
        return obj("id", String.valueOf(x.id), "userId", x.uid, "userName", x.userName, "bookId", x.bookId,
                "name", b == null ? "" : b.name, "createTime", BookServer.time(x.time), "content", x.content,
                "score", String.valueOf(x.score), "replyCount", "0");
    }

    private Reply list(List<Comment> all, int page, int size, String message) {
        List<Comment> pg = BookServer.page(all, page, size);
        return Reply.ok(obj("commentList", pg.stream().map(this::cell).collect(Collectors.toList()),
                "totalCount", String.valueOf(all.size()), "flag", page * (long) size < all.size() ? String.valueOf(page + 1) : ""),
                message);
    }

    /** Newest first. */
    private Reply comments(Predicate<Comment> p, int page, int size) {
        List<Comment> all = st.comments.stream().filter(p).collect(Collectors.toList());
        Collections.reverse(all);
        return list(all, page, size, all.isEmpty() ? "暂无评论" : "");
    }

    /** Posts a comment (content URL-encoded, srcore = 1..5 stars) and answers the book's newest ones. */
    private Reply comment(Req r) {
        Account a = st.account(r.uid);
        if (a == null) return Reply.fail("请先登录");
        Book b = c.book(r.str("bookId"));
        if (b == null) return Reply.fail("书籍不存在");
        String content = r.dec("content");
        if (content.isEmpty()) return Reply.fail("请输入评论的内容");
        if (content.length() > 500) return Reply.fail("评论不能超过500字");
        int score = Math.max(1, Math.min(5, r.num("srcore", 5)));
        st.addComment(a.uid, a.name, b.id, score, content);
        List<Comment> all = st.comments.stream().filter(x -> x.bookId.equals(b.id)).collect(Collectors.toList());
        Collections.reverse(all);
        return list(all, 1, r.pageSize(5), "评论成功");
    }

    /** Ishot "Y": the best-rated, most substantial comments; otherwise the newest of all books. */
    private Reply handpicked(Req r) {
        List<Comment> all = new ArrayList<>(st.comments);
        Collections.reverse(all);
        if ("Y".equalsIgnoreCase(r.str("Ishot"))) {
            all = all.stream().filter(x -> x.score >= 4)
                    .sorted(Comparator.comparingInt((Comment x) -> x.content.length()).reversed()).collect(Collectors.toList());
        }
        return list(all, 1, 20, all.isEmpty() ? "暂无书评" : "");
    }

    /** Deletes the user's own comments by id; an empty list deletes all of them. */
    private Reply deleteMine(Req r) {
        List<String> ids = r.list("commentId");
        int before = st.comments.size();
        st.comments.removeIf(x -> x.uid.equals(r.uid) && (ids.isEmpty() || ids.contains(String.valueOf(x.id))));
        int n = before - st.comments.size();
        return n == 0 ? Reply.fail("没有可删除的评论") : Reply.ok(obj("count", String.valueOf(n)), "删除成功");
    }

    // ------------------------------------------------------------------ messages

    /** DataXiaoXi; status "0" unread, "1" read (MessagesList); MyMessage pages through all. */
    private Reply messages(Req r, Predicate<Message> p) {
        List<Message> all = st.reader(r.uid).messages.stream().filter(p).collect(Collectors.toList());
        Collections.reverse(all);
        List<Message> pg = BookServer.page(all, r.page(), r.pageSize(20));
        List<JsonObject> node = pg.stream().map(x -> obj("id", String.valueOf(x.id), "title", x.title, "content", x.content,
                "createDate", BookServer.time(x.time), "status", x.read ? "1" : "0")).collect(Collectors.toList());
        return Reply.ok(obj("node", node, "flag", all.size() > r.page() * r.pageSize(20) ? String.valueOf(r.page() + 1) : ""),
                all.isEmpty() ? "暂无消息" : "");
    }

    private Reply markRead(Req r) {
        for (Message x : st.reader(r.uid).messages) {
            if (String.valueOf(x.id).equals(r.str("messageId"))) {
                x.read = true;
                return Reply.ok(new JsonObject(), "已读");
            }
        }
        return Reply.fail("消息不存在");
    }

    private Reply deleteMessages(Req r) {
        List<String> ids = r.list("messageIds");
        boolean any = st.reader(r.uid).messages.removeIf(x -> ids.contains(String.valueOf(x.id)));
        return any ? Reply.ok(new JsonObject(), "删除成功") : Reply.fail("消息不存在");
    }

    /** Deletes all read ("1") or all unread ("0") messages. */
    private Reply emptyMessages(Req r) {
        boolean read = !"0".equals(r.str("status"));
        st.reader(r.uid).messages.removeIf(x -> x.read == read);
        return Reply.ok(new JsonObject(), "已清空");
    }

    // ------------------------------------------------------------------ feedback

    private List<JsonObject> feedbackOf(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (State.Feedback f : st.feedback) {
            if (!f.uid.equals(uid)) continue;
            out.add(obj("id", String.valueOf(f.id), "userName", f.userName, "Content", f.content,
                    "createDate", BookServer.time(f.time), "IsReply", "0", "adminName", "", "replyContent", "", "replyDate", ""));
        }
        Collections.reverse(out);
        return out;
    }

    /** DataFeedBack: stores non-empty content; always answers the user's feedback so far. */
    private Reply feedback(Req r) {
        String content = r.dec("content");
        if (content.length() > 1000) return Reply.fail("反馈内容过长");
        if (!content.isEmpty()) {
            Account a = st.account(r.uid);
            st.addFeedback(r.uid, a == null ? "" : a.name, content, "");
        }
        return Reply.ok(obj("isSuccess", !content.isEmpty(), "feedbackList", feedbackOf(r.uid)),
                content.isEmpty() ? "" : "感谢你的反馈");
    }

    /** Requests sent as form or query parameters to <base><path>: feedback and the push poll; others are refused. */
    static Reply pathRequest(BookServer s, String path, Map<String, String> form) {
        if ("/feedback".equals(path)) {
            String text = form.getOrDefault("feedback", "").trim();
            if (text.isEmpty()) return Reply.fail("反馈内容不能为空");
            String uid = form.getOrDefault("uid", "");
            Account a = s.state.account(uid);
            s.state.addFeedback(uid, a == null ? "" : a.name, text, form.getOrDefault("email", ""));
            return Reply.ok(obj("isSuccess", true), "感谢你的反馈");
        }
        if ("/android_push".equals(path)) {   // the push poll: the user's newest unread message after "version"
            int seen = 0;
            try {
                seen = Integer.parseInt(form.getOrDefault("version", "0").trim());
            } catch (NumberFormatException ignored) {
            }
            Message newest = null;
            for (Message m : s.state.reader(form.getOrDefault("uid", "")).messages) if (!m.read && m.id > seen) newest = m;
            if (newest == null) return Reply.ok(new JsonObject(), "没有新通知");
            return Reply.ok(obj("version", String.valueOf(newest.id), "title", newest.title, "content", newest.content,
                    "ticker", newest.title, "params", ""));
        }
        return new Reply("0", "1", "未知接口: " + path, new JsonObject());
    }
}
