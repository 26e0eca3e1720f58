// Stand-in for the reading app's backend server, which can't be had here: the requests of the
// older com.brivito.wardrobe screens, which name a path (GET/POST/DELETE <base>/<path>) instead of
// a JSON action. They work over the book catalog: a "star" is an author, a "sku" a book, a
// "topic" one of the catalog's topics; a "subject" is a post a user made with a picture. Posts,
// their comments, what users collected and the message center live in memory, as State does.
package bookserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import bookserver.BookServer.Reply;
import bookserver.Catalog.Book;

import static bookserver.BookServer.decode;
import static bookserver.BookServer.json;
import static bookserver.BookServer.obj;
import static bookserver.BookServer.text;
import static bookserver.BookServer.time;
import static bookserver.BookServer.yuan;

final class WardrobeActions {
    private static final Map<BookServer, WardrobeActions> all = new WeakHashMap<>();
    static final int PAGE = 10;

    final BookServer s;
    final Catalog c;
    final List<Post> posts = new ArrayList<>();
    final List<Remark> remarks = new ArrayList<>();
    final Map<String, Map<String, LinkedHashSet<String>>> collections = new HashMap<>(); // uid -> type -> ids
    final List<Event> events = new ArrayList<>();                                        // comments and likes for a user
    final Map<String, Map<String, Long>> seen = new HashMap<>();                          // uid -> category -> when last listed
    final Map<String, String> uploads = new HashMap<>();                                  // upload key -> uid
    int nextPost = 1, nextRemark = 1, nextUpload = 1;

    /** A post: a picture (kept by the storage stand-in; here a generated one) with a text. */
    static final class Post {
        String id, uid, userName, category, content, tag;
        long time = System.currentTimeMillis();
    }

    /** A comment on a post or a star; replyTo is the comment answered. */
    static final class Remark {
        String id, type, targetId, uid, userName, content, replyTo = "";
        long time = System.currentTimeMillis();
    }

    /** Something the message center shows a user: a comment or a like on one of their posts. */
    static final class Event {
        String uid, kind, postId, fromName, text;
        long time = System.currentTimeMillis();
    }

    private WardrobeActions(BookServer s) {
        this.s = s;
        this.c = s.catalog;
    }

    /** Answers a wardrobe path; any other path goes on to the paths SocialActions knows. */
    static Reply pathRequest(BookServer s, String method, String path, Map<String, String> form) {
        WardrobeActions w;
        synchronized (all) {
            w = all.computeIfAbsent(s, WardrobeActions::new);
        }
        Reply r = w.answer(method == null ? "GET" : method.toUpperCase(), path, form);
        return r != null ? r : SocialActions.pathRequest(s, path, form);
    }

    private Reply answer(String method, String path, Map<String, String> f) {
        String uid = f.getOrDefault("uid", "").trim();
        switch (path) {
            case "/keywords": return keywords();
            case "/search_list": return starList();
            case "/search": return search(f.getOrDefault("type", ""), f.getOrDefault("query", ""), f.get("flag"));
            case "/comments":
                return "POST".equals(method) ? comment(uid, f) : comments(uid, f.get("type"), f.get("id"), f.get("flag"), f.get("asc"));
            case "/comment": return deleteComment(uid, f.get("comment_id"));
            case "/thread": return deletePost(uid, f.get("id"));
            case "/collections":
                if ("POST".equals(method)) return collect(uid, f.get("type"), f.get("id"), true);
                if ("DELETE".equals(method)) return collect(uid, f.get("type"), f.get("id"), false);
                return collectionList(uid, f.get("user_id"), f.getOrDefault("type", ""), f.get("flag"));
            case "/hi_zone": return hiZone(uid, f.get("user_id"), f.get("flag"));
            case "/hi_zone_nums": return Reply.ok(totals(f.getOrDefault("user_id", ""), true));
            case "/sku_imgs": return skuImages(f.get("source_id"));
            case "/more_apps": return Reply.ok(obj("items", list(cell(c.image("app-download.png"),
                    obj("actionType", "webview", "webUrl", c.pageUrl("download.html"), "title", "书名号阅读", "means", "push")))));
            case "/msgcenter": return msgcenter(uid, f.getOrDefault("category", ""), f.get("flag"));
            case "/notice_num": return noticeNum(uid, f.get("ts"));
            case "/upload_token": return uploadToken(uid);
            case "/upload_callback": return uploaded(f);
            case "/check_subject_permission": {
                State.Account a = s.state.account(uid);
                return Reply.ok(obj("link", a != null && !a.anonymous ? "1" : "0"));
            }
            case "/star_clues": return starClues(f.get("id"));
            case "/topic": return topic(f.get("id"));
            case "/config": return config();
            default: return null;
        }
    }

    // ------------------------------------------------------------------ search

    /** DataSearchInfo: the hot groups (most searched books, the stars) and the names to suggest. */
    private Reply keywords() {
        List<Book> hot = Catalog.sorted(c.books, "click");
        JsonArray hotItems = new JsonArray();
        for (Book b : hot) hotItems.add(skuCell(b));
        JsonArray starItems = new JsonArray();
        JsonArray stars = new JsonArray();
        for (Map.Entry<String, String[]> a : c.authors.entrySet()) {
            starItems.add(starCell(a.getKey()));
            stars.add(suggestion(a.getValue()[0], "searchStar", c.where(b -> a.getKey().equals(b.authorId)).size()));
        }
        JsonArray words = new JsonArray();
        for (Book b : hot) words.add(suggestion(b.name, "searchWord", b.clicks));
        JsonArray groups = new JsonArray();
        groups.add(obj("title", "大家都在搜", "listType", "0", "moreType", "sku", "items", hotItems));
        groups.add(obj("title", "热门明星", "listType", "0", "moreType", "star", "items", starItems));
        return Reply.ok(obj("hot", groups, "stars", stars, "words", words));
    }

    /** SearchInfoCell: name, kind, and the name's first character and whole as what a typed word starts. */
    private static JsonObject suggestion(String name, String type, int count) {
        return obj("n", name, "type", type, "fw", name.substring(0, 1), "aw", name, "c", String.valueOf(count), "pic", "");
    }

    /** DataSearchList: every star under the first character of the name, with their books. */
    private Reply starList() {
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<String, String[]> a : c.authors.entrySet()) rows.add(new String[] {a.getValue()[0].substring(0, 1), a.getKey()});
        rows.sort((x, y) -> x[0].compareTo(y[0]));
        JsonArray list = new JsonArray();
        for (String[] r : rows) {
            JsonArray items = new JsonArray();
            for (Book b : c.where(b -> r[1].equals(b.authorId))) items.add(skuCell(b));
            list.add(obj("divider", r[0], "title", c.authors.get(r[1])[0], "items", items));
        }
        return Reply.ok(obj("list", list));
    }

    /** Stars whose name holds the query, or books whose name, author or tags hold it. */
    private Reply search(String type, String query, String flag) {
        String q = query.trim();
        if (q.isEmpty()) return Reply.fail("关键词不能为空");
        s.state.searchWords.merge(q, 1, Integer::sum);
        List<JsonObject> found = new ArrayList<>();
        if ("star".equals(type)) {
            for (Map.Entry<String, String[]> a : c.authors.entrySet()) if (a.getValue()[0].contains(q)) found.add(starCell(a.getKey()));
        } else {
            for (Book b : Catalog.sorted(c.books, "click")) {
                if (b.name.contains(q) || b.author.contains(q) || b.tags.contains(q)) found.add(skuCell(b));
            }
        }
        return Reply.ok(page(obj(), found, flag));
    }

    // ------------------------------------------------------------------ comments

    private Reply comments(String uid, String type, String id, String flag, String asc) {
        List<Remark> list = new ArrayList<>();
        for (Remark r : remarks) if (r.type.equals(type) && r.targetId.equals(id)) list.add(r);
        List<JsonObject> cells = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) cells.add(remarkCell(list.get(i), i + 1, uid));
        if (!"1".equals(asc)) Collections.reverse(cells);   // "0": newest first
        return Reply.ok(page(obj("total", String.valueOf(list.size())), cells, flag));
    }

    private Reply comment(String uid, Map<String, String> f) {
        if (uid.isEmpty()) return Reply.fail("请先登录");
        String content = f.getOrDefault("content", "").trim();
        if (content.isEmpty()) return Reply.fail("评论不能为空");
        Remark r = new Remark();
        r.id = "c" + nextRemark++;
        r.type = f.getOrDefault("type", "");
        r.targetId = f.getOrDefault("id", "");
        r.uid = uid;
        r.userName = name(uid);
        r.content = content;
        Remark answered = remark(f.get("comment_id"));
        if (answered != null) r.replyTo = answered.id;
        remarks.add(r);
        Post p = "subject".equals(r.type) ? post(r.targetId) : null;
        if (p != null && !p.uid.equals(uid)) event(p.uid, "comment", p, r.userName, content);
        if (answered != null && !answered.uid.equals(uid) && (p == null || !answered.uid.equals(p.uid))) {
            event(answered.uid, "comment", p, r.userName, content);
        }
        return Reply.ok(obj("commentId", r.id), "评论成功");
    }

    private Reply deleteComment(String uid, String commentId) {
        Remark r = remark(commentId);
        if (r == null) return Reply.fail("评论不存在");
        if (!r.uid.equals(uid)) return Reply.fail("只能删除自己的评论");
        remarks.remove(r);
        return Reply.ok(obj("id", r.id));
    }

    private JsonObject remarkCell(Remark r, int floor, String viewer) {
        String text = r.content;
        Remark answered = remark(r.replyTo);
        if (answered != null) text = "回复" + answered.userName + ": " + text;
        JsonArray content = new JsonArray();
        content.add(obj("component", obj("componentType", "msgText", "text", text)));
        return obj("component", obj("componentType", "comment", "commentId", r.id, "content", content,
                "isDeletable", r.uid.equals(viewer) ? "1" : "0", "floor", String.valueOf(floor), "publishDate", time(r.time),
                "userAvatar", c.image("user-" + r.uid + ".png"), "userId", r.uid, "userName", r.userName));
    }

    private Remark remark(String id) {
        for (Remark r : remarks) if (r.id.equals(id)) return r;
        return null;
    }

    // ------------------------------------------------------------------ posts and their upload

    /** An upload token for one picture, valid for an hour; its policy names where the storage reports the upload. */
    private Reply uploadToken(String uid) {
        if (uid.isEmpty()) return Reply.fail("请先登录");
        String key = "subject/" + uid + "/" + (nextUpload++) + ".jpg";
        uploads.put(key, uid);
        String policy = obj("scope", "imtime:" + key, "deadline", System.currentTimeMillis() / 1000 + 3600,
                "callbackUrl", s.url() + "/upload_callback", "callbackBody", "key=$(key)&x:tag=$(x:tag)").toString();
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        return Reply.ok(obj("uptoken", "smh:" + BookServer.md5(key + encoded) + ":" + encoded, "key", key,
                "tag", "subject", "filename", key.substring(key.lastIndexOf('/') + 1)));
    }

    /** The storage reports a stored picture: the post is made from its x: parameters. */
    private Reply uploaded(Map<String, String> f) {
        String key = f.getOrDefault("key", "");
        String uid = uploads.remove(key);
        if (uid == null) return Reply.fail("上传凭证无效");
        Post p = new Post();
        p.id = String.valueOf(nextPost++);
        p.uid = uid;
        p.userName = name(uid);
        p.category = decode(f.getOrDefault("x:category", ""));
        p.content = decode(f.getOrDefault("x:content", ""));
        p.tag = f.getOrDefault("x:tag", "");
        posts.add(p);
        return Reply.ok(obj("id", p.id, "key", key), "发布成功");
    }

    private Reply deletePost(String uid, String id) {
        Post p = post(id);
        if (p == null) return Reply.fail("帖子不存在");
        if (!p.uid.equals(uid)) return Reply.fail("只能删除自己的帖子");
        posts.remove(p);
        remarks.removeIf(r -> "subject".equals(r.type) && r.targetId.equals(id));
        for (Map<String, LinkedHashSet<String>> m : collections.values()) m.getOrDefault("subject", new LinkedHashSet<>()).remove(id);
        return Reply.ok(obj("id", id));
    }

    private Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        return null;
    }

    /** A user's posts, newest first. */
    private Reply hiZone(String viewer, String userId, String flag) {
        List<JsonObject> cells = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) if (posts.get(i).uid.equals(userId)) cells.add(postCell(posts.get(i), viewer));
        return Reply.ok(page(obj("entityType", "subject"), cells, flag));
    }

    // ------------------------------------------------------------------ collections

    private Reply collect(String uid, String type, String id, boolean add) {
        if (uid.isEmpty()) return Reply.fail("请先登录");
        if (type == null || id == null || !known(type, id)) return Reply.fail("收藏的内容不存在");
        LinkedHashSet<String> ids = collections.computeIfAbsent(uid, k -> new HashMap<>()).computeIfAbsent(type, k -> new LinkedHashSet<>());
        if (add && ids.add(id)) {
            Post p = "subject".equals(type) ? post(id) : null;
            if (p != null && !p.uid.equals(uid)) event(p.uid, "like", p, name(uid), "喜欢了你的帖子");
        } else if (!add) {
            ids.remove(id);
        }
        return Reply.ok(obj("type", type, "id", id, "ids", String.join(",", ids)));
    }

    private boolean known(String type, String id) {
        switch (type) {
            case "star": return c.authors.containsKey(id);
            case "sku": return c.book(id) != null;
            case "topic": return topicOf(id) != null;
            case "subject": return post(id) != null;
            default: return false;
        }
    }

    /** What a user collected of one kind, last collected first, with the totals of the kinds. */
    private Reply collectionList(String viewer, String userId, String type, String flag) {
        List<String> ids = new ArrayList<>(collected(userId == null ? "" : userId, type));
        Collections.reverse(ids);
        List<JsonObject> cells = new ArrayList<>();
        for (String id : ids) {
            JsonObject cell = cellOf(type, id, viewer);
            if (cell != null) cells.add(cell);
        }
        JsonObject data = totals(userId == null ? "" : userId, false);
        data.addProperty("entityType", type);
        return Reply.ok(page(data, cells, flag));
    }

    private LinkedHashSet<String> collected(String uid, String type) {
        return collections.getOrDefault(uid, new HashMap<>()).getOrDefault(type, new LinkedHashSet<>());
    }

    private JsonObject totals(String uid, boolean withPosts) {
        JsonObject o = obj("starTotal", String.valueOf(collected(uid, "star").size()),
                "skuTotal", String.valueOf(collected(uid, "sku").size()), "topicTotal", String.valueOf(collected(uid, "topic").size()));
        if (withPosts) {
            int n = 0;
            for (Post p : posts) if (p.uid.equals(uid)) n++;
            o.addProperty("subjectTotal", String.valueOf(n));
        }
        return o;
    }

    // ------------------------------------------------------------------ message center

    private void event(String uid, String kind, Post p, String fromName, String text) {
        Event e = new Event();
        e.uid = uid;
        e.kind = kind;
        e.postId = p == null ? "" : p.id;
        e.fromName = fromName;
        e.text = text;
        events.add(e);
    }

    /** "comment" and "like": what others did to the user's posts and comments; "msg": the user's messages. */
    private Reply msgcenter(String uid, String category, String flag) {
        if (uid.isEmpty()) return Reply.fail("请先登录");
        long now = System.currentTimeMillis();
        List<JsonObject> cells = new ArrayList<>();
        if ("msg".equals(category)) {
            List<State.Message> messages = s.state.reader(uid).messages;
            for (int i = messages.size() - 1; i >= 0; i--) cells.add(cell(c.image("msg-" + messages.get(i).id + ".png"), null));
        } else {
            for (int i = events.size() - 1; i >= 0; i--) {
                Event e = events.get(i);
                if (!e.uid.equals(uid) || !e.kind.equals(category)) continue;
                Post p = post(e.postId);
                cells.add(cell(c.image(p == null ? "comment.png" : "subject-" + p.id + ".png"), p == null ? null : postAction(p, uid)));
            }
        }
        if (flag == null || flag.isEmpty()) seen.computeIfAbsent(uid, k -> new HashMap<>()).put(category, now);
        return Reply.ok(page(obj("ts", String.valueOf(now)), cells, flag));
    }

    /** DataNoticeNum: comments and likes since the user last listed them; messages after ts not yet read. */
    private Reply noticeNum(String uid, String ts) {
        Map<String, Long> last = seen.getOrDefault(uid, new HashMap<>());
        int comments = 0, likes = 0, msgs = 0;
        for (Event e : events) {
            if (!e.uid.equals(uid) || e.time <= last.getOrDefault(e.kind, 0L)) continue;
            if ("comment".equals(e.kind)) comments++;
            else likes++;
        }
        long after = Math.max(last.getOrDefault("msg", 0L), parseLong(ts));
        if (!uid.isEmpty()) for (State.Message m : s.state.reader(uid).messages) if (!m.read && m.time > after) msgs++;
        return Reply.ok(obj("commentCount", String.valueOf(comments), "likeCount", String.valueOf(likes), "msgCount", String.valueOf(msgs)));
    }

    // ------------------------------------------------------------------ details

    /** DataWaterFall-like list of an item's pictures; a book has its cover. */
    private Reply skuImages(String id) {
        Book b = c.book(id);
        if (b == null) return Reply.fail("单品不存在");
        return Reply.ok(obj("items", list(cell(c.cover(b), null))));
    }

    /** DataStarDetail: a star's books, as one clue. */
    private Reply starClues(String id) {
        if (id == null || !c.authors.containsKey(id)) return Reply.fail("明星不存在");
        JsonArray items = new JsonArray();
        for (Book b : c.where(b -> id.equals(b.authorId))) items.add(skuCell(b));
        JsonArray clues = new JsonArray();
        clues.add(obj("itemList", items));
        return Reply.ok(obj("items", clues));
    }

    /** DataTopicDetail: a topic's books, a line each. */
    private Reply topic(String id) {
        JsonObject t = topicOf(id);
        if (t == null) return Reply.fail("专题不存在");
        JsonArray lines = new JsonArray();
        for (com.google.gson.JsonElement e : t.getAsJsonArray("books")) {
            Book b = c.book(text(e));
            if (b != null) lines.add(obj("height", "300", "cells", list(skuCell(b))));
        }
        int n = 0;
        for (Remark r : remarks) if ("topic".equals(r.type) && r.targetId.equals(id)) n++;
        return Reply.ok(obj("title", text(t.get("name")), "items", lines, "commentCount", String.valueOf(n)));
    }

    /** WodfanConfig: the config's version and the categories a post is filed under, each with its picture. */
    private Reply config() {
        JsonObject data = c.raw.getAsJsonObject("subjectConfig");
        JsonArray categories = new JsonArray();
        for (com.google.gson.JsonElement e : data.getAsJsonArray("categories")) {
            categories.add(obj("name", text(e), "pic", c.image("category-" + (categories.size() + 1) + ".png")));
        }
        return Reply.ok(obj("config", obj("version", text(data.get("version")), "subjectCategories", categories)));
    }

    private JsonObject topicOf(String id) {
        for (com.google.gson.JsonElement e : c.array("topics")) if (text(e.getAsJsonObject().get("id")).equals(id)) return e.getAsJsonObject();
        return null;
    }

    // ------------------------------------------------------------------ cells

    private JsonObject cellOf(String type, String id, String viewer) {
        switch (type) {
            case "star": return c.authors.containsKey(id) ? starCell(id) : null;
            case "sku": return c.book(id) != null ? skuCell(c.book(id)) : null;
            case "topic": {
                JsonObject t = topicOf(id);
                return t == null ? null : cell(c.image("topic-" + id + ".png"),
                        obj("actionType", "topicDetail", "id", id, "title", text(t.get("name"))));
            }
            case "subject": return post(id) != null ? postCell(post(id), viewer) : null;
            default: return null;
        }
    }

    private JsonObject skuCell(Book b) {
        String link = c.pageUrl("book-" + b.id + ".html");
        int collectors = 0;
        for (Map<String, LinkedHashSet<String>> m : collections.values()) if (m.getOrDefault("sku", new LinkedHashSet<>()).contains(b.id)) collectors++;
        return cell(c.cover(b), obj("actionType", "itemDetail", "id", b.id, "channel", "smh", "channelTitle", "书名号",
                "channelTag", "smh", "source_id", b.id, "description", b.name + " · " + b.author + "\n" + b.intro,
                "normalPicUrl", c.cover(b), "link", link, "originLink", link, "price", yuan(b.free ? 0 : b.price),
                "collectionCount", String.valueOf(collectors)));
    }

    private JsonObject starCell(String authorId) {
        String name = c.authors.get(authorId)[0];
        return cell(c.image("author-" + authorId + ".png"), obj("actionType", "searchStar", "query", name, "title", name));
    }

    private JsonObject postCell(Post p, String viewer) {
        return cell(c.image("subject-" + p.id + ".png"), postAction(p, viewer));
    }

    private JsonObject postAction(Post p, String viewer) {
        int likes = 0, comments = 0;
        for (Map<String, LinkedHashSet<String>> m : collections.values()) if (m.getOrDefault("subject", new LinkedHashSet<>()).contains(p.id)) likes++;
        for (Remark r : remarks) if ("subject".equals(r.type) && r.targetId.equals(p.id)) comments++;
        JsonArray description = new JsonArray();
        description.add(obj("component", obj("componentType", "msgText", "text", p.content)));
        return obj("actionType", "subjectDetail", "id", p.id, "isDeletable", p.uid.equals(viewer) ? "1" : "0",
                "userId", p.uid, "userName", p.userName, "userPicUrl", c.image("user-" + p.uid + ".png"),
                "width", "300", "height", "300", "normalPicUrl", c.image("subject-" + p.id + ".png"), "dateTime", time(p.time),
                "collectionCount", String.valueOf(likes), "commentCount", String.valueOf(comments), "description", description);
    }

    private static JsonObject cell(String pic, JsonObject action) {
        return obj("component", obj("componentType", "cell", "picUrl", pic, "action", action), "width", "300", "height", "400");
    }

    private static JsonArray list(JsonObject... cells) {
        JsonArray a = new JsonArray();
        for (JsonObject o : cells) a.add(o);
        return a;
    }

    /** Adds one page of cells after flag (an offset; empty for the first page) and the next flag, none after the last. */
    private static JsonObject page(JsonObject data, List<JsonObject> cells, String flag) {
        int from = (int) Math.max(0, parseLong(flag));
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(cells.size(), from + PAGE); i++) items.add(cells.get(i));
        data.add("items", items);
        if (from + PAGE < cells.size()) data.add("flag", json(String.valueOf(from + PAGE)));
        return data;
    }

    private String name(String uid) {
        State.Account a = s.state.account(uid);
        return a != null ? a.name : "书友" + uid;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
