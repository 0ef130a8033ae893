package standin;

import com.google.gson.JsonObject;

import java.nio.charset.Charset;

/**
 * Part of the CRM stand-in's table: the customers' link men, from data/linkman.json.
 */
class LinkManTable {

    /** GB2312 codes where the level-1 hanzi (ordered by pinyin) of each initial begin; they end at 55290 */
    private static final int[] INITIAL_STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062,
            49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481};
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    static void into(final CrmServer s) {
        s.put("/api/FactoryDealer/GetFacLinkByCondition", call -> {
            JsonObject result = WorkBeachTable.wrap("factorylinkmanitems", s.list("linkmen"));
            result.addProperty("rowcount", s.list("linkmen").size());
            return result;
        });
        // the H5 link man form's fields, handed over by the app: linkid (edit only), facid, linkname, position, mobile, mobile2, phone, email
        s.put("/api/FactoryDealer/FactoryLinkManEdit", call -> {
            if (call.param("linkname").trim().isEmpty()) {
                throw new CrmServer.Refusal(1, "联系人姓名不能为空");
            }
            JsonObject customer = CrmServer.require(s.list("customers"), "facid", call.param("facid"));
            JsonObject linkman = call.param("linkid").isEmpty() ? null : CrmServer.require(s.list("linkmen"), "linkid", call.param("linkid"));
            if (linkman == null) {
                linkman = new JsonObject();
                linkman.addProperty("linkid", CrmServer.nextId(s.list("linkmen"), "linkid"));
                s.list("linkmen").add(linkman);
            }
            linkman.addProperty("facid", call.intParam("facid", 0));
            linkman.add("facname", customer.get("facname"));
            linkman.addProperty("zm", initial(call.param("linkname").trim().charAt(0)));
            for (String key : new String[]{"linkname", "position", "mobile", "mobile2", "phone", "email"}) {
                linkman.addProperty(key, call.param(key));
            }
            return linkman;
        });
    }

    /** The first letter of the name's pinyin (or the letter itself); "*" when it has none. */
    private static String initial(char first) {
        if (first < 128) {
            return Character.isLetter(first) ? String.valueOf(Character.toUpperCase(first)) : "*";
        }
        byte[] gb = String.valueOf(first).getBytes(Charset.forName("GB2312"));
        int code = gb.length == 2 ? (gb[0] & 0xff) << 8 | (gb[1] & 0xff) : 0;
        for (int i = INITIAL_STARTS.length - 1; i >= 0; i--) {
            if (code >= INITIAL_STARTS[i] && code < 55290) {
                return String.valueOf(INITIALS.charAt(i));
            }
        }
        return "*";
    }
}
