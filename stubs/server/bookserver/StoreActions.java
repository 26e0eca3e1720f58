// Stand-in for the reading app's backend server, which can't be had here: the store and catalog
// actions (home pages, channels, categories, rankings, lists, topics, news, search, book detail,
// chapter lists), plus the small HTML pages the app opens in web views.
package bookserver;

import bookserver.BookServer.Action;
import bookserver.BookServer.Reply;
import bookserver.BookServer.Req;
import bookserver.Catalog.Book;
import bookserver.Catalog.Chapter;
import bookserver.Catalog.Group;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static bookserver.BookServer.obj;
import static bookserver.BookServer.page;
import static bookserver.BookServer.text;
import static bookserver.BookServer.yuan;
import static bookserver.Catalog.sorted;

final class StoreActions {
    private final BookServer s;
    private final Catalog c;

    private StoreActions(BookServer s) {
        this.s = s;
        this.c = s.catalog;
    }

    static void register(BookServer s, Map<String, Action> m) {
        StoreActions a = new StoreActions(s);
        m.put("Bookstore", r -> Reply.ok(a.bookstore()));
        m.put("BookChannel", a::bookChannel);
        m.put("channel", r -> Reply.ok(a.classify()));
        m.put("tabulation", a::tabulation);
        m.put("list", r -> Reply.ok(a.rankOverview()));
        m.put("listRank", a::listRank);
        m.put("bookList", a::bookList);
        m.put("channelBookList", a::channelBookList);
        m.put("IndexList", a::indexList);
        m.put("todayFree", a::todayFree);
        m.put("todayFreeList", r -> Reply.ok(a.freeLists()));
        m.put("discountStreet", a::discountStreet);
        m.put("Special", r -> Reply.ok(obj("flag", "", "node01", a.topicCells(null))));
        m.put("SubSpecial", a::subSpecial);
        m.put("NewsIndexList", a::news);
        m.put("authorList", a::authorList);
        m.put("book", a::detail);
        m.put("chapterList", a::chapterList);
        m.put("BookchapterList", a::bookChapterIds);
        m.put("search", a::search);
        m.put("searchWord", r -> Reply.ok(a.searchWords()));
        m.put("accountOptionAdviceApp", r -> Reply.ok(obj("urlPath", a.c.pageUrl("recommend.html"))));
        m.put("accountOption", a::versionCheck);
        m.put("TartupScreen", r -> Reply.ok(obj("image", a.c.strings("startupImages").stream()
                .map(n -> obj("imageURL", a.c.image(n))).collect(Collectors.toList()))));
        m.put("BrushUV", r -> Reply.ok(obj("url", a.c.pageUrl("recommend.html"), "count", String.valueOf(++s.state.uv))));
    }

    // ------------------------------------------------------------------ building blocks

    private static JsonObject textData(String text, String id, String urlPath) {
        return obj("text", text, "id", id, "urlPath", urlPath, "hasContent", urlPath != null && !urlPath.isEmpty(),
                "date", BookServer.day(System.currentTimeMillis()));
    }

    private static JsonObject textList(String indexType, List<JsonObject> items) {
        return obj("indexType", indexType, "textDataList", items);
    }

    private static List<JsonObject> bookTexts(List<Book> books) {
        return books.stream().map(b -> textData(b.name, b.id, "")).collect(Collectors.toList());
    }

    private JsonObject bookListNode(String indexType, String locationNo, List<Book> books) {
        return obj("indexType", indexType, "locationNo", locationNo, "bookList", c.cards(books, 1));
    }

    /** The three ranking labels of a channel; their indexType is answered by IndexList. */
    private static JsonObject labels(String ch) {
        return obj("textDataList", Arrays.asList(
                obj("text", "畅销榜", "indexType", "sell_" + ch, "id", "sell_" + ch),
                obj("text", "新书榜", "indexType", "new_" + ch, "id", "new_" + ch),
                obj("text", "完本精品", "indexType", "finish_" + ch, "id", "finish_" + ch)));
    }

    private JsonObject adv(String text, String image, String urlPath, String id) {
        return obj("text", text, "imageSrc", c.image(image), "urlPath", urlPath, "url", urlPath, "id", id,
                "hasContent", true, "locationNo", "0", "date", BookServer.day(System.currentTimeMillis()));
    }

    private List<JsonObject> topicCells(String channel) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.array("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (channel != null && !topicBooks(t).stream().anyMatch(b -> b.channel.equals(channel))) continue;
            out.add(topicCell(t));
        }
        return out;
    }

    private JsonObject topicCell(JsonObject t) {
        String id = text(t.get("id"));
        return obj("id", id, "name", text(t.get("name")), "description", text(t.get("description")),
                "imageSrc", c.image("topic-" + id + ".png"), "url", c.pageUrl("topic-" + id + ".html"), "locationNo", "0");
    }

    private List<Book> topicBooks(JsonObject t) {
        List<Book> out = new ArrayList<>();
        for (JsonElement id : t.getAsJsonArray("books")) {
            Book b = c.book(id.getAsString());
            if (b != null) out.add(b);
        }
        return out;
    }

    private JsonObject topic(String id) {
        for (JsonElement e : c.array("topics")) if (text(e.getAsJsonObject().get("id")).equals(id)) return e.getAsJsonObject();
        return null;
    }

    private List<JsonObject> notices() {
        List<JsonObject> out = new ArrayList<>();
        for (String n : c.strings("notice")) out.add(textData(n, "notice" + out.size(), c.pageUrl("recommend.html")));
        return out;
    }

    private JsonObject channelData(Group g) {
        return obj("firstCategoryId", g.id, "channel", g.channel, "name", g.name, "locationNo", c.locationNo(g.channel),
                "bookList", c.cards(sorted(c.where(b -> g == c.groupOf(b)), "click"), 1));
    }

    private JsonObject authorSummary(List<Book> pool) {
        Book top = sorted(pool, "score").get(0);
        String[] a = c.authors.getOrDefault(top.authorId, new String[] {top.author, ""});
        List<Book> theirs = c.where(b -> b.authorId.equals(top.authorId));
        return obj("author", a[0], "summary", a[1], "imageUrl", c.image("author-" + top.authorId + ".png"),
                "textDataList", c.cards(theirs, 1), "node01", textList("author_" + top.authorId, bookTexts(theirs)));
    }

    /** Books of a channel ("" = all channels). */
    private List<Book> channelBooks(String ch) {
        return c.where(b -> ch.isEmpty() || b.channel.equals(ch));
    }

    private static <T> List<T> first(List<T> l, int n) {
        return new ArrayList<>(l.subList(0, Math.min(n, l.size())));
    }

    /** Lists whose first three entries fill picture slots (status "1") and the rest are text. */
    private JsonObject pictureList(String indexType, List<Book> books) {
        return obj("indexType", indexType, "locationNo", "0", "bookList", c.cards(books, 3));
    }

    // ------------------------------------------------------------------ home pages

    /** DataShuCheng: the store front over all channels. */
    private JsonObject bookstore() {
        JsonObject o = new JsonObject();
        o.add("node01", textList("notice", notices()));
        o.add("node02", BookServer.json(carousel("")));
        o.add("node03", textList("notice", notices()));
        o.add("node04", bookListNode("free_all", "0", first(indexBooks("free_all"), 4)));
        o.add("node05", bookListNode("new_all", "0", first(indexBooks("new_all"), 4)));
        // each list's "more" opens IndexList with its indexType; each label row, that kind per channel;
        // 热卖推荐 (node08) is the best sellers, as its 更多 (rangk=sell) is, and 人气推荐 (node10) the most clicked
        String[][] lists = {{"free", "免费"}, {"sell", "热门"}, {"click", "人气"}, {"score", "好评"}, {"search", "热搜"}};
        String[] names = {"男生", "女生", "出版"}, chs = {"man", "woman", "class"};
        for (int i = 0; i < lists.length; i++) {
            List<JsonObject> row = new ArrayList<>();
            for (int k = 0; k < 3; k++) row.add(obj("text", names[k] + lists[i][1], "indexType", lists[i][0] + "_" + chs[k], "id", lists[i][0] + "_" + chs[k]));
            o.add(String.format("node%02d", i == 0 ? 6 : 7 + 2 * i), obj("textDataList", row));
            if (i > 0) o.add(String.format("node%02d", 6 + 2 * i), bookListNode(lists[i][0] + "_all", "0", first(indexBooks(lists[i][0] + "_all"), 4)));
        }
        o.add("node07", BookServer.json(Arrays.asList(obj("type", "topic", "topicList", first(topicCells(null), 2)))));
        o.add("node16", bookListNode("finish_all", "0", first(indexBooks("finish_all"), 4)));
        o.add("node17", authorSummary(c.books));
        o.add("node18", BookServer.json(Arrays.asList(obj("type", "book", "bookList", c.cards(first(sorted(c.books, "sell"), 2))))));
        o.add("node19", obj("locationNo", "0", "topicList", topicCells(null)));   // topics, opened by id
        return o;
    }

    private List<JsonObject> carousel(String ch) {
        List<Book> pool = channelBooks(ch);
        return Arrays.asList(
                obj("type", "picture", "imgList", Arrays.asList(adv(c.strings("notice").get(0), "banner-" + (ch.isEmpty() ? "all" : ch) + ".png",
                        c.pageUrl("news-n1.html"), "n1"))),
                obj("type", "book", "bookList", c.cards(first(sorted(pool, "score"), 2))),
                obj("type", "topic", "topicList", first(topicCells(ch.isEmpty() ? null : ch), 1)));
    }

    /** DataNanSheng: a channel page ("man", "woman" or "class"; a location number also works). */
    private Reply bookChannel(Req r) {
        String ch = c.channelKey(r.str("channel"));
        if (ch.isEmpty()) ch = c.channelKey(r.str("locationNo"));
        if (ch.isEmpty()) ch = "man";
        final String chan = ch;
        List<Book> pool = channelBooks(ch);
        List<Group> gs = c.groups.stream().filter(g -> g.channel.equals(chan)).collect(Collectors.toList());
        JsonObject o = new JsonObject();
        o.add("node02", BookServer.json(carousel(ch)));
        o.add("node03", BookServer.json(c.cards(first(sorted(pool, "score"), 9))));
        o.add("node04", BookServer.json(c.cards(first(sorted(pool, "click"), 4), 1)));
        o.add("node05", labels(ch));
        o.add("node06", BookServer.json(Arrays.asList(obj("type", "topic", "topicList", first(topicCells(null), 2)))));
        o.add("node07", channelData(busiest(gs.subList(0, 3))));
        o.add("node08", textList("category_" + ch, gs.subList(0, 3).stream().map(g -> textData(g.name, g.id, "")).collect(Collectors.toList())));
        o.add("node09", channelData(busiest(gs.subList(3, gs.size()))));
        o.add("node10", textList("category_" + ch, gs.subList(3, 6).stream().map(g -> textData(g.name, g.id, "")).collect(Collectors.toList())));
        o.add("node11", bookListNode("new_" + ch, c.locationNo(ch), first(sorted(pool, "new"), 4)));
        o.add("node12", textList("click_" + ch, bookTexts(first(sorted(pool, "click"), 3))));
        o.add("node13", BookServer.json(c.cards(sorted(c.where(b -> b.channel.equals(chan) && b.finished), "score"), 1)));
        o.add("node14", textList("sell_" + ch, bookTexts(first(sorted(pool, "sell"), 3))));
        o.add("node15", authorSummary(pool));
        o.add("node16", textList("notice", notices()));
        return Reply.ok(o);
    }

    private Group busiest(List<Group> gs) {
        Group best = gs.get(0);
        int most = -1;
        for (Group g : gs) {
            int n = c.where(b -> c.groupOf(b) == g).size();
            if (n > most) {
                most = n;
                best = g;
            }
        }
        return best;
    }

    /** DataClassify: node01..node18, each the sub-categories {name, cid} of one category. */
    private JsonObject classify() {
        JsonObject o = new JsonObject();
        for (Group g : c.groups) {
            o.add(g.node, BookServer.json(g.subs.stream().map(x -> obj("name", x.name, "cid", x.cid)).collect(Collectors.toList())));
        }
        return o;
    }

    /** DataClassifySecond: books of a category (firstCategoryId) or sub-category (category_id). */
    private Reply tabulation(Req r) {
        String cid = r.str("category_id"), first = r.str("firstCategoryId");
        Predicate<Book> p;
        if (!cid.isEmpty()) p = b -> b.cid.equals(cid);
        else if (!first.isEmpty()) {
            Group g = c.group(first);
            p = b -> g != null && c.groupOf(b) == g;
        } else p = b -> true;
        String order = r.str("orderType").isEmpty() ? "click" : r.str("orderType");
        List<Book> found = sorted(c.where(p), order);
        Group g = cid.isEmpty() ? c.group(first) : null;
        return Reply.ok(obj("category_id", g != null ? g.id : cid.isEmpty() ? first : cid, "node01", c.cards(page(found, r.page(), r.pageSize(10)))),
                found.isEmpty() ? "该分类暂无书籍" : "");
    }

    // ------------------------------------------------------------------ rankings and lists

    private JsonObject rankItem(Book b, int n) {
        return obj("Id", b.id, "name", b.name, "sequenceNo", String.valueOf(n), "imageUrl", c.cover(b));
    }

    private List<JsonObject> rankItems(List<Book> l) {
        List<JsonObject> out = new ArrayList<>();
        for (Book b : l) out.add(rankItem(b, out.size() + 1));
        return out;
    }

    /** ListData: free top three, then the rankings the list page names. */
    private JsonObject rankOverview() {
        JsonObject o = new JsonObject();
        o.add("node01", BookServer.json(rankItems(first(sorted(c.where(b -> b.free), "click"), 3))));
        String[] keys = {"class", "man", "woman", "monthly", "dangdang", "amazon", "bean", "search"};
        // the app fills the woman and monthly rows (node04, node05) only when they hold two books
        for (int i = 0; i < keys.length; i++) o.add(String.format("node%02d", i + 2), BookServer.json(rankItems(first(ranking(keys[i], "sell"), i == 2 || i == 3 ? 2 : 3))));
        o.add("node10", textList("rank", Arrays.asList(textData("出版精品榜", "class", ""), textData("男生必读榜", "man", ""),
                textData("女生必读榜", "woman", ""))));
        return o;
    }

    /** A ranking: channel man/woman/class, a named list (monthly, dangdang, amazon, bean) or search. */
    private List<Book> ranking(String channel, String rangk) {
        String order = "new".equals(rangk) ? "new" : "popular".equals(rangk) ? "click" : "sell";
        String ch = c.channelKey(channel);
        if (!ch.isEmpty()) return sorted(channelBooks(ch), order);
        if ("search".equals(channel)) return sorted(c.books, "sell".equals(order) ? "search" : order);
        JsonObject lists = c.raw.getAsJsonObject("rankings");
        if (lists.has(channel)) {
            List<Book> l = new ArrayList<>();
            for (JsonElement e : lists.getAsJsonArray(channel)) l.add(c.book(e.getAsString()));
            return "sell".equals(order) ? l : sorted(l, order);
        }
        return sorted(c.books, order);
    }

    /** ChildListData: one ranking, paged. */
    private Reply listRank(Req r) {
        List<Book> l = page(ranking(r.str("channel"), r.str("rangk")), r.page(), r.pageSize(20));
        return Reply.ok(obj("node01", c.cards(l)), l.isEmpty() ? "没有更多了" : "");
    }

    /** BookList: the rankings tab's column; channel sell, new or popular orders every book, man/woman/class keeps that channel's. */
    private Reply bookList(Req r) {
        String ch = r.str("channel"), order = "new".equals(ch) ? "new" : "popular".equals(ch) ? "click" : "sell";
        List<Book> l = page(ranking(ch, ch), r.page(), r.pageSize(6));
        return Reply.ok(obj("channel", ch, "firstCategoryId", "", "orderType", order, "node01", c.cards(l)), l.isEmpty() ? "没有更多了" : "");
    }

    private Reply channelBookList(Req r) {
        String ch = c.channelKey(r.str("channel")), order = r.str("orderType").isEmpty() ? "click" : r.str("orderType");
        List<Book> l = page(sorted(channelBooks(ch), order), r.page(), r.pageSize(10));
        return Reply.ok(obj("channel", r.str("channel"), "orderType", order, "node01", c.cards(l)), l.isEmpty() ? "没有更多了" : "");
    }

    /** Books behind an indexType "<kind>_<channel>": kind sell/new/click/score/finish/free/discount. */
    private List<Book> indexBooks(String indexType) {
        String[] p = indexType.split("_", 2);
        String kind = p[0], ch = p.length > 1 ? c.channelKey(p[1]) : "";
        if (p.length > 1 && ch.isEmpty() && !"all".equals(p[1])) return new ArrayList<>();
        List<Book> pool = channelBooks(ch);
        switch (kind) {
            case "sell": case "new": case "click": case "score": case "search":
                return sorted(pool, kind);
            case "finish":
                return sorted(pool.stream().filter(b -> b.finished).collect(Collectors.toList()), "score");
            case "free":
                return sorted(pool.stream().filter(b -> b.free).collect(Collectors.toList()), "click");
            case "discount":
                return sorted(pool.stream().filter(b -> b.discount > 0).collect(Collectors.toList()), "sell");
            default:
                return new ArrayList<>();
        }
    }

    /** DataIndexList; type "0" keeps free books only, "1" books for sale only. */
    private Reply indexList(Req r) {
        String type = r.str("type");
        List<Book> l = indexBooks(r.str("indexType")).stream()
                .filter(b -> type.isEmpty() || ("0".equals(type) == b.free)).collect(Collectors.toList());
        List<Book> pg = page(l, r.page(), r.pageSize(10));
        return Reply.ok(obj("node", obj("indexType", r.str("indexType"), "manBookList", c.cards(pg))), pg.isEmpty() ? "没有更多了" : "");
    }

    /** TodayFreeItems: free books, three by default (the shelf banner shows exactly three). */
    private Reply todayFree(Req r) {
        List<Book> l = page(sorted(c.where(b -> b.free), "click"), r.page(), r.pageSize(3));
        return Reply.ok(obj("node01", Arrays.asList(obj("type", "book", "bookList", c.cards(l)))), l.isEmpty() ? "没有更多了" : "");
    }

    /** FreeListData: free books of the men's, women's and published channels. */
    private JsonObject freeLists() {
        String until = "今日免费，截止" + BookServer.day(System.currentTimeMillis()) + " 23:59";
        String[] nodes = {"node", "node1", "node2"}, chs = {"man", "woman", "class"};
        JsonObject o = new JsonObject();
        for (int i = 0; i < 3; i++) {
            o.add(nodes[i], obj("locationNo", c.locationNo(chs[i]), "indexType", "free_" + chs[i], "timeMesg", until,
                    "booklist", c.cards(indexBooks("free_" + chs[i]), 1)));
        }
        return o;
    }

    private Reply discountStreet(Req r) {
        List<Book> l = page(indexBooks("discount_all"), r.page(), r.pageSize(10));
        return Reply.ok(obj("booklist", c.cards(l)), l.isEmpty() ? "没有更多了" : "");
    }

    /** DataSubTopic: the topic (node01), its books (node02) and the other topics (node03). */
    private Reply subSpecial(Req r) {
        JsonObject t = topic(r.str("topicId"));
        if (t == null) return Reply.fail("专题不存在");
        List<JsonObject> others = new ArrayList<>();
        for (JsonElement e : c.array("topics")) if (e.getAsJsonObject() != t) others.add(topicCell(e.getAsJsonObject()));
        return Reply.ok(obj("node01", topicCell(t), "node02", c.cards(topicBooks(t)), "node03", others));
    }

    private Reply news(Req r) {
        String type = r.str("indexType");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : c.array("news")) {
            JsonObject n = e.getAsJsonObject();
            // the news screen asks for "index_news_ad": every kind of news
            if (!type.isEmpty() && !type.equals(text(n.get("indexType"))) && !"0".equals(type) && !type.startsWith("index_")) continue;
            String id = text(n.get("id"));
            all.add(obj("id", id, "title", text(n.get("title")), "date", text(n.get("date")),
                    "imageSrc", c.image("news-" + id + ".png"), "urlPath", c.pageUrl("news-" + id + ".html")));
        }
        List<JsonObject> pg = page(all, r.page(), r.pageSize(20));
        return Reply.ok(obj("node", obj("indexType", type, "newDataList", pg)), pg.isEmpty() ? "没有更多了" : "");
    }

    private Reply authorList(Req r) {
        String id = r.str("authorId");
        List<Book> l = c.where(b -> b.authorId.equals(id) || b.author.equals(id));
        if (l.isEmpty()) return Reply.fail("没有找到该作者的书");
        return Reply.ok(obj("authorId", l.get(0).authorId, "lastTime", BookServer.now(), "node01", c.cards(sorted(l, "new"))));
    }

    // ------------------------------------------------------------------ a book

    /** DataShuJiXiangQing. Each call counts as a click. */
    private Reply detail(Req r) {
        Book b = c.book(r.str("bookId"));
        if (b == null) return Reply.fail("书籍不存在或已下架");
        b.clicks++;
        State.Reader me = s.state.reader(r.uid);
        Chapter last = b.last();
        List<JsonObject> five = new ArrayList<>();
        for (Chapter ch : first5(b)) five.add(c.chapterItem(ch, me.bought.contains(ch.id), "1"));
        List<JsonObject> comments = new ArrayList<>();
        List<State.Comment> cs = s.state.comments.stream().filter(x -> x.bookId.equals(b.id)).collect(Collectors.toList());
        for (int i = cs.size() - 1; i >= 0 && comments.size() < 3; i--) {
            State.Comment x = cs.get(i);
            comments.add(obj("commentId", String.valueOf(x.id), "commentUserNickName", x.userName,
                    "commentCreateTime", String.valueOf(x.time), "commentContent", x.content, "commentScore", String.valueOf(x.score)));
        }
        Group g = c.groupOf(b);
        List<Book> alike = first(sorted(c.where(o -> o != b && (c.groupOf(o) == g || o.channel.equals(b.channel))), "score"), 4);
        JsonObject o = obj("id", b.id, "name", b.name, "chargeType", b.free ? "0" : "1", "author", b.author,
                "authorId", b.authorId, "type", b.channel, "imageSrc", c.cover(b), "click", String.valueOf(b.clicks),
                "ccommentCount", String.valueOf(cs.size()), "price", yuan(b.free ? 0 : b.price),
                "newPrice", b.free ? 0.0 : b.discounted(b.price) / 100.0, "score", b.score,
                "countWord", String.valueOf(b.words), "contentMark", b.tags, "tag", b.tags, "firstChapterId", b.first().id,
                "nwestChapter", last.id, "nwestChapterName", last.title, "nwestChapterDate", b.date,
                "lastUpdateChapterContent", last.text.get(0), "description", b.intro, "source", "书名号",
                "categoryName", c.categoryName(b), "isFinsh", b.finished ? "1" : "0", "isMobile", "1", "offShelves", "0",
                "locationNo", c.locationNo(b.channel), "discount", b.discount > 0 ? String.valueOf(b.discount) : "",
                "chapterList", b.chapters.stream().map(x -> x.id).collect(Collectors.toList()),
                "fivecChapter", five, "commentList", comments, "readBookList", c.cards(alike));
        return Reply.ok(o);
    }

    private static List<Chapter> first5(Book b) {
        return b.chapters.subList(0, Math.min(5, b.chapters.size()));
    }

    /** DataChapterList: the table of contents with this user's bought chapters marked. */
    private Reply chapterList(Req r) {
        Book b = c.book(r.str("bookId"));
        if (b == null) return Reply.fail("书籍不存在或已下架");
        State.Reader me = s.state.reader(r.uid);
        List<Chapter> all = new ArrayList<>(b.chapters);
        if ("true".equalsIgnoreCase(r.str("desc"))) java.util.Collections.reverse(all);
        List<Chapter> pg = page(all, r.page(), r.pageSize(100));
        if (pg.isEmpty()) return Reply.ok(new JsonObject(), "没有更多了");
        return Reply.ok(obj("bookId", b.id, "total", String.valueOf(all.size()),
                "chapterList", pg.stream().map(x -> c.chapterItem(x, me.bought.contains(x.id), "1")).collect(Collectors.toList())));
    }

    /** BookchapterList: all chapter ids of each book asked for. */
    private Reply bookChapterIds(Req r) {
        List<JsonObject> node = new ArrayList<>();
        for (String id : r.list("bookId")) {
            Book b = c.book(id);
            if (b != null) node.add(obj("bookId", b.id, "chapterList", b.chapters.stream().map(x -> x.id).collect(Collectors.toList())));
        }
        if (node.isEmpty()) return Reply.fail("书籍不存在");
        return Reply.ok(obj("node", node));
    }

    // ------------------------------------------------------------------ search

    private String haystack(Book b) {
        Group g = c.groupOf(b);
        return (b.name + " " + b.author + " " + b.tags + " " + b.intro + " " + c.categoryName(b) + " " + (g == null ? "" : g.name))
                .toLowerCase(Locale.ROOT);
    }

    /** SearchResultData: every word asked must appear in the book's name, author, tags, intro or category. */
    private Reply search(Req r) {
        String word = r.dec("word");
        List<String> terms = Arrays.stream(word.toLowerCase(Locale.ROOT).split("[\\s,，]+"))
                .filter(t -> !t.isEmpty()).collect(Collectors.toList());
        if (terms.isEmpty()) return Reply.fail("请输入搜索内容");
        List<Book> found = sorted(c.where(b -> terms.stream().allMatch(haystack(b)::contains)), "click");
        if (r.page() == 1) {
            s.state.searchWords.merge(word, 1, Integer::sum);
            for (Book b : found) b.searchHits++;
        }
        JsonObject interest = pictureList("interest", first(sorted(c.books, "score"), 6));
        if (found.isEmpty()) return Reply.ok(obj("word", word, "node01", interest), "没有找到相关书籍");
        List<Book> pg = page(found, r.page(), r.pageSize(10));
        return Reply.ok(obj("word", word, "total", String.valueOf(found.size()), "node", c.cards(pg), "node01", interest),
                pg.isEmpty() ? "没有更多了" : "");
    }

    /** DataSearchWordsResultList: what people searched most, then the editors' hot words. */
    private JsonObject searchWords() {
        Set<String> words = new LinkedHashSet<>();
        s.state.searchWords.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> words.add(e.getKey()));
        words.addAll(c.strings("hotWords"));
        String[] colours = {"#e5534b", "#f0883e", "#3fb950", "#58a6ff", "#bc8cff"};
        List<JsonObject> kw = new ArrayList<>();
        for (String w : words) if (kw.size() < 8) kw.add(obj("keyword", w, "colour", colours[kw.size() % colours.length]));
        List<Book> hot = sorted(c.books, "search");
        List<JsonObject> books = new ArrayList<>(), authors = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Book b : first(hot, 5)) books.add(obj("hot_book", b.name, "keyword", b.name));
        for (Book b : hot) if (authors.size() < 5 && seen.add(b.author)) authors.add(obj("hot_author", b.author, "keyword", b.author));
        return obj("keywordList", kw, "tagList", c.strings("tags").stream().map(t -> obj("tag", t, "keyword", t)).collect(Collectors.toList()),
                "hotBookList", books, "hotAuthorList", authors, "node01", pictureList("hot", first(sorted(c.books, "click"), 6)));
    }

    /** DataVersionUpdate: compares the app's "Android_x.y" with the catalog's latest version. */
    private Reply versionCheck(Req r) {
        JsonObject v = c.raw.getAsJsonObject("version");
        String latest = text(v.get("latest")), mine = r.appVersion.replaceFirst("^[A-Za-z]+_", "");
        boolean isLatest = compare(mine, latest) >= 0;
        return Reply.ok(obj("keyisLatest", isLatest, "versionIntroduce", isLatest ? text(v.get("introduce")) : "新版本 " + latest + " 已发布。",
                "url", c.pageUrl("download.html"), "version", latest), isLatest ? "已是最新版本" : "发现新版本");
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt(x[i]) : 0, q = i < y.length ? toInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ HTML pages

    static String htmlPage(BookServer s, String name) {
        Catalog c = s.catalog;
        String title = null, body = "";
        String id = name.replaceAll("^\\w+-|\\.html$", "");
        if (name.startsWith("book-") && c.book(id) != null) {
            Book b = c.book(id);
            title = b.name;
            body = b.author + " · " + c.categoryName(b) + "</p><p>" + b.intro;
        } else if (name.startsWith("news-") || name.startsWith("topic-")) {
            for (JsonElement e : c.array(name.startsWith("news") ? "news" : "topics")) {
                JsonObject o = e.getAsJsonObject();
                if (!text(o.get("id")).equals(id)) continue;
                title = text(o.has("title") ? o.get("title") : o.get("name"));
                body = text(o.has("text") ? o.get("text") : o.get("description"));
            }
        } else if (name.equals("recommend.html")) {
            title = "编辑推荐";
            body = first(sorted(c.books, "score"), 5).stream().map(b -> b.name + " — " + b.author).collect(Collectors.joining("</p><p>"));
        } else if (name.equals("download.html")) {
            title = "书名号阅读";
            body = "当前最新版本：" + text(c.raw.getAsJsonObject("version").get("latest"));
        } else if (name.startsWith("pay-")) {
            title = "支付";
            body = "这是本地替身服务器，不能真正付款，订单 " + id + " 不会入账。";
        }
        return title == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
    }
}
