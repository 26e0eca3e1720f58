// Stand-in for the reading app's backend server, which can't be had here: chapter access and
// purchases, the user's purchases and spending, and recharge orders. Billing is a stand-in: no
// payment ever completes, so a balance only exists after BookServer.setBalance; a chapter then
// costs its price (in coins) from that balance.
package bookserver;

import bookserver.BookServer.Action;
import bookserver.BookServer.Reply;
import bookserver.BookServer.Req;
import bookserver.Catalog.Book;
import bookserver.Catalog.Chapter;
import bookserver.State.Account;
import bookserver.State.Consumption;
import bookserver.State.Order;
import bookserver.State.Reader;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static bookserver.BookServer.obj;
import static bookserver.BookServer.text;
import static bookserver.BookServer.yuan;

final class PurchaseActions {
    private final State st;
    private final Catalog c;

    private PurchaseActions(BookServer s) {
        this.st = s.state;
        this.c = s.catalog;
    }

    static void register(BookServer s, Map<String, Action> m) {
        PurchaseActions a = new PurchaseActions(s);
        m.put("isUserBuyChapter", a::chapter);
        m.put("singleBuyChapter", r -> a.buyOne(r, r.str("chapterId"), "1".equals(r.str("isbuy"))));
        m.put("BuyRecords", r -> a.buyOne(r, r.str("bookChapterId"), false));
        m.put("batchBuyChapterList", a::batchList);
        m.put("batchBuyChapter", a::batchBuy);
        m.put("myBuyBook", a::myBooks);
        m.put("myBuyBookDelete", a::myBooksDelete);
        m.put("bookCoupons", r -> Reply.fail("兑换码无效或已被使用"));
        m.put("consumptionHistory", a::spending);
        m.put("rechargeHistory", a::recharges);
        m.put("rechargePage", a::packages);
        m.put("rechargeOrder", r -> a.order(r, false));
        m.put("rdoOrder", r -> a.order(r, true));
        m.put("recharge", r -> a.orderState(r, "支付未完成，未入账"));
        m.put("orderQuery", r -> a.orderState(r, "订单未支付"));
    }

    /** Coins a chapter costs this user now (0 when free or already bought). */
    private int cost(Reader me, Chapter ch) {
        return ch.price == 0 || me.bought.contains(ch.id) ? 0 : ch.book.discounted(ch.price);
    }

    private void spend(Reader me, Book b, List<Chapter> chs, int coins) {
        me.balance -= coins;
        for (Chapter ch : chs) me.bought.add(ch.id);
        me.hiddenBuys.remove(b.id);
        b.sales += chs.size();
        Consumption x = new Consumption();
        x.bookName = b.name;
        x.isChapter = chs.size() == 1 ? "0" : "1"; // the app shows "1" as bought by the book
        x.coins = coins;
        me.consumption.add(x);
        st.message(me.uid, "购买成功", "你已购买《" + b.name + "》" + (chs.size() == 1 ? chs.get(0).title : chs.size() + "个章节")
                + "，花费" + coins + "天下币，余额" + me.balance + "天下币。");
    }

    /**
     * DataChapterCommunicate. status 1 free, 4 bought (both with the text), 2 must be bought (price
     * in yuan), 3 auto-buy is on but the balance is short, 5 pre-fetched text (isBeforehand "1").
     * Reading a chapter records it in the user's history.
     */
    private Reply chapter(Req r) {
        Chapter ch = c.chapter(r.str("bookId"), r.str("chapterId"));
        if (ch == null) return Reply.fail("章节不存在");
        Reader me = st.reader(r.uid);
        boolean ahead = "1".equals(r.str("isBeforehand"));
        int cost = cost(me, ch);
        String status;
        if (cost == 0) status = ch.price == 0 ? "1" : "4";
        else if (!ahead && me.autoBuy.contains(ch.book.id) && UserActions.signedIn(st, r) != null) {
            if (me.balance >= cost) {
                spend(me, ch.book, Collections.singletonList(ch), cost);
                status = "4";
            } else status = "3";
        } else status = "2";
        boolean readable = "1".equals(status) || "4".equals(status);
        if (readable && ahead) status = "5";
        else if (readable) ShelfActions.recordRead(st, r.uid, ch);
        boolean whole = ch.book.chapters.stream().allMatch(x -> cost(me, x) == 0);
        JsonObject o = obj("status", status, "isbook", whole ? "1" : "0", "isBeforehand", ahead ? "1" : "0",
                "bookId", ch.book.id, "chapterId", ch.id, "chaptername", ch.title, "price", yuan(ch.book.discounted(ch.price)),
                "balance", String.valueOf(me.balance), "chaptercontent", readable ? c.chapterContent(ch) : null);
        String msg = "2".equals(status) ? "本章需要购买" : "3".equals(status) ? "余额不足" : "";
        return Reply.ok(o, msg);
    }

    private static JsonObject buyData(Reader me, Chapter ch) {
        return obj("bookId", ch.book.id, "chapterId", ch.id, "price", yuan(ch.book.discounted(ch.price)),
                "balance", String.valueOf(me.balance));
    }

    /** interFaceCode 2 = bought (or nothing to pay), 3 = balance too low, 1 = refused. */
    private Reply buyOne(Req r, String chapterId, boolean autoBuyNext) {
        if (UserActions.signedIn(st, r) == null) return Reply.fail("请先登录");
        Chapter ch = c.chapter(r.str("bookId"), chapterId);
        if (ch == null) return Reply.fail("章节不存在");
        Reader me = st.reader(r.uid);
        int cost = cost(me, ch);
        if (me.balance < cost) return Reply.code("3", "余额不足，请充值", buyData(me, ch));
        if (cost > 0) spend(me, ch.book, Collections.singletonList(ch), cost);
        if (autoBuyNext) me.autoBuy.add(ch.book.id);
        return Reply.code("2", cost > 0 ? "购买成功" : "已购买", buyData(me, ch));
    }

    /** Batch prices: discount-street books use their own discount, others the tiers (tenths). */
    private int batchCost(Book b, List<Chapter> chs, Reader me, boolean street) {
        int sum = 0;
        for (Chapter ch : chs) sum += ch.price;
        if (street && b.discount > 0) return sum * b.discount / 10;
        int tenths = 10;
        for (JsonElement e : c.array("batchDiscount")) {
            JsonObject t = e.getAsJsonObject();
            if (chs.size() >= Integer.parseInt(text(t.get("chapter")))) tenths = Integer.parseInt(text(t.get("discount")));
        }
        return sum * tenths / 10;
    }

    /** ChapterList for the batch-buy screen: chapter type "0" free, "-1" paid, "2" to pay. */
    private Reply batchList(Req r) {
        Book b = c.book(r.str("bookId"));
        if (b == null) return Reply.fail("书籍不存在");
        Reader me = st.reader(r.uid);
        List<Chapter> pg = BookServer.page(b.chapters, r.page(), r.pageSize(200));
        return Reply.ok(obj("isDiscountStreet", b.discount > 0 ? "1" : "0", "discount", String.valueOf(b.discount > 0 ? b.discount : 10),
                "userBalance", String.valueOf(me.balance), "price", yuan(b.free ? 0 : b.price), "chapterdiscount", c.array("batchDiscount"),
                "chapterlist", pg.stream().map(x -> c.chapterItem(x, me.bought.contains(x.id), "2")).collect(Collectors.toList())));
    }

    private Reply batchBuy(Req r) {
        if (UserActions.signedIn(st, r) == null) return Reply.fail("请先登录");
        Book b = c.book(r.str("bookId"));
        if (b == null) return Reply.fail("书籍不存在");
        Reader me = st.reader(r.uid);
        List<Chapter> want = new ArrayList<>();
        for (String id : r.list("node")) {
            Chapter ch = b.chapter(id);
            if (ch == null) return Reply.fail("章节不存在: " + id);
            if (ch.price > 0 && !me.bought.contains(ch.id) && !want.contains(ch)) want.add(ch);
        }
        if (r.list("node").isEmpty()) return Reply.fail("请选择购买章节");
        if (want.isEmpty()) return Reply.code("2", "所选章节已购买", obj("balance", String.valueOf(me.balance)));
        int cost = batchCost(b, want, me, "1".equals(r.str("isDiscountStreet")));
        if (me.balance < cost) return Reply.code("3", "余额不足，需要" + cost + "天下币", obj("balance", String.valueOf(me.balance), "cost", String.valueOf(cost)));
        spend(me, b, want, cost);
        return Reply.code("2", "购买成功，共" + want.size() + "章，花费" + cost + "天下币",
                obj("balance", String.valueOf(me.balance), "cost", String.valueOf(cost), "count", String.valueOf(want.size())));
    }

    /** DataMyBuy: books with at least one bought chapter. */
    private Reply myBooks(Req r) {
        Reader me = st.reader(r.uid);
        List<JsonObject> out = new ArrayList<>();
        for (Book b : c.books) {
            if (me.hiddenBuys.contains(b.id) || b.chapters.stream().noneMatch(x -> me.bought.contains(x.id))) continue;
            out.add(c.card(b));
        }
        return Reply.ok(obj("authorId", "", "lastTime", BookServer.now(), "node02", out), out.isEmpty() ? "还没有购买过书籍" : "");
    }

    /** Hides books from "my purchases" (the chapters stay bought); isBookShelf "1" also takes them off the shelf. */
    private Reply myBooksDelete(Req r) {
        Reader me = st.reader(r.uid);
        int n = 0;
        for (String id : r.list("bookid")) {
            if (c.book(id) == null) continue;
            me.hiddenBuys.add(id);
            if ("1".equals(r.str("isBookShelf"))) {
                State.Mark m = me.shelf.remove(id);
                if (m != null) me.recycle.put(id, m);
            }
            n++;
        }
        return n == 0 ? Reply.fail("请选择要删除的书") : Reply.ok(obj("count", String.valueOf(n)), "删除成功");
    }

    private Reply spending(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (Consumption x : st.reader(r.uid).consumption) {
            out.add(0, obj("bookName", x.bookName, "isChapter", x.isChapter, "Consume", String.valueOf(x.coins),
                    "creatTime", BookServer.time(x.time)));
        }
        return Reply.ok(obj("node", out));
    }

    /** RechargeList: paid orders only; with no real payment this stays empty. */
    private Reply recharges(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.uid.equals(r.uid) && o.paid) {
                out.add(obj("creatDate", BookServer.time(o.time), "transactionType", o.channel, "payMoney", o.money,
                        "presentMoney", String.valueOf(o.present)));
            }
        }
        return Reply.ok(obj("list", out));
    }

    private JsonObject pkg(String id) {
        for (JsonElement e : c.array("rechargePackages")) if (text(e.getAsJsonObject().get("id")).equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** RechargeData: the packages on offer (RechargeType rows). */
    private Reply packages(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.array("rechargePackages")) {
            JsonObject p = e.getAsJsonObject();
            out.add(obj("id", text(p.get("id")), "name", text(p.get("name")), "money", text(p.get("money")),
                    "coins", text(p.get("coins")), "presentMoney", text(p.get("present")),
                    "description", text(p.get("money")) + "元=" + text(p.get("coins")) + "天下币"));
        }
        return Reply.ok(obj("node", out, "userBalance", String.valueOf(st.reader(r.uid).balance)));
    }

    /** Creates an unpaid order (RechargeCode; rdoOrder answers MobileData with the pay page url). */
    private Reply order(Req r, boolean mobile) {
        Account a = st.account(r.uid);
        if (a == null) return Reply.fail("请先登录");
        JsonObject p = pkg(r.str("id"));
        if (p == null) return Reply.fail("充值套餐不存在");
        Order o = st.newOrder(a.uid);
        o.packageId = text(p.get("id"));
        o.money = text(p.get("money"));
        o.coins = p.get("coins").getAsInt();
        o.present = p.get("present").getAsInt();
        o.channel = mobile ? "话费支付" : r.str("channelcode");
        String url = c.pageUrl("pay-" + o.orderNo + ".html");
        return Reply.ok(obj("orderNo", o.orderNo, "money", o.money, "coins", String.valueOf(o.coins), "payUrl", url, "url", url),
                "订单已创建");
    }

    /** RechargeAccountItem: an order is never paid here, so it is refused without adding money. */
    private Reply orderState(Req r, String unpaid) {
        Order o = st.orders.get(r.str("orderNo"));
        if (o == null || !o.uid.equals(r.uid)) return Reply.fail("订单不存在");
        Reader me = st.reader(r.uid);
        JsonObject d = obj("accountBalance", String.valueOf(me.balance), "money", o.paid ? o.money : "0",
                "presentMoney", o.paid ? String.valueOf(o.present) : "0", "orderNo", o.orderNo);
        return o.paid ? Reply.code("2", "充值成功", d) : Reply.fail(unpaid, d);
    }
}
