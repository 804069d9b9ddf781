// Replacement of the app's backend server, for the tests and the app's start: in-memory state seeded
// from seed.json, and one handler per endpoint path (the routing table is in the constructor).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import server.Server.Bytes;
import server.Server.Req;

final class Backend {

    static final Gson GSON = new Gson();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SLASH = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    private static final String A = "front/app/";
    private static final String F = "front/appFw/";
    /** The order categories (top flow names) that the order, to-do and done screens count. */
    private static final List<String> CATEGORIES = Arrays.asList("工商服务", "财税顾问", "知识产权", "资质申请", "资金申请",
            "人力社保", "法律", "开放实验室", "项目/企业", "导师", "投资机构", "路演申请", "物品借用", "装修", "维修", "会议室", "退租", "续租");
    /** Order states: 0 at the first node, 1 in between, 2 at the last node; then closed. */
    private static final Map<Integer, String> CLOSED = Map.of(4, "已作废", 5, "已完成", 6, "已驳回", 7, "已提前结束");

    private final JsonObject seed;
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** The last picture code drawn, until a register uses it. */
    private String captcha;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastId = 9100000000000000000L;

    Backend(InputStream seedJson) {
        seed = JsonParser.parseReader(new InputStreamReader(seedJson, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                entry.getValue().getAsJsonArray().forEach(e -> rows.add(e.getAsJsonObject()));
                db.put(entry.getKey(), rows);
            }
        }
        for (JsonObject flow : t("flows")) {
            if (!flow.has("nodes") && (flow.has("parentId") || "wy".equals(s(flow, "group")))) {
                flow.add("nodes", seed.getAsJsonObject("defaultNodes").get(flow.has("parentId") ? "fh" : "wy").deepCopy());
            }
            int sort = 0;
            for (JsonElement node : flow.has("nodes") ? flow.getAsJsonArray("nodes") : new JsonArray()) {
                node.getAsJsonObject().addProperty("nodeSort", ++sort);
                node.getAsJsonObject().addProperty("id", s(flow, "id") + "-" + sort);
                node.getAsJsonObject().addProperty("businessId", s(flow, "id"));
            }
        }
        List<JsonObject> seeded = new ArrayList<>(t("orders"));
        t("orders").clear();
        for (JsonObject o : seeded) {
            for (String key : new String[] {"planStartTime", "planEndTime"}) {
                String value = s(o, key);
                if (value.matches("[+-]\\d+ \\d\\d:\\d\\d")) {
                    LocalDate day = LocalDate.now().plusDays(Integer.parseInt(value.substring(0, value.indexOf(' '))));
                    o.addProperty(key, day.atTime(java.time.LocalTime.parse(value.substring(value.indexOf(' ') + 1))).format(SLASH));
                }
            }
            JsonObject order = newOrder(find("flows", s(o, "_flow")), user(s(o, "createId")), o);
            if (o.has("_approved")) {
                JsonArray nodes = nodes(order);
                while (order.get("state").getAsInt() < 2) {
                    pass(order, user(s(nodes.get(order.get("_node").getAsInt()).getAsJsonObject(), "managersId")));
                }
            }
        }
        routes();
    }

    Object handle(Req r) {
        Function<Req, Object> route = routes.get(r.path);
        if (route != null) {
            return route.apply(r);
        }
        if (uploads.containsKey(r.path)) {
            return new Bytes(r.path.matches(".*\\.(png|jpe?g|gif)$") ? "image/png" : "application/octet-stream", uploads.get(r.path));
        }
        if (r.path.matches("(?i).*\\.(png|jpe?g|gif|bmp|webp)$")) {
            return new Bytes("image/png", Server.png(120, 90, 0x7fa7d8 ^ (r.path.hashCode() & 0x3f3f3f), ""));
        }
        if (r.path.matches("(?i).*\\.(mp4|m3u8|flv|mov|apk|pdf|docx?|zip)$")) {
            return new Bytes(r.path.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : r.path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream",
                    ("placeholder for " + r.path).getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    // ---------------------------------------------------------------- routing table

    private void routes() {
        // accounts
        routes.put("api/user/token", this::login);
        routes.put(A + "sendCode.do", r -> sendCode(r, "regist"));
        routes.put(A + "sendCodeEdit.do", r -> sendCode(r, "edit"));
        routes.put(A + "sendCodeCancelUser.do", r -> sendCode(r, "cancel"));
        routes.put(A + "regist2.do", this::register);
        routes.put("front/ImageServlet2", r -> {
            String code = String.format("%04d", random.nextInt(10000));
            captcha = code;
            System.out.println("CAPTCHA " + code);
            return new Bytes("image/png", Server.png(100, 40, 0xe8eef5, code));
        });
        routes.put(A + "editPassword.do", r -> {
            JsonObject u = userByName(r.q("phone"));
            if (u == null) return fail("该手机号未注册");
            if (r.q("password").isEmpty()) return fail("新密码不能为空");
            if (!useCode("edit", r.q("phone"), r.q("code"))) return fail("验证码错误");
            u.addProperty("password", r.q("password"));
            return ok("密码修改成功", null);
        });
        routes.put(A + "cancelUser.do", r -> {
            JsonObject u = userByName(r.q("phone"));
            if (u == null) return fail("该手机号未注册");
            if (!useCode("cancel", r.q("phone"), r.q("code"))) return fail("验证码错误");
            t("users").remove(u);
            return ok("已注销", null);
        });
        routes.put("api/qrcode", r -> {
            // QRCodeActivity sends the app's fixed token with the user's id; HomeFragment sends the user's token.
            JsonObject u = r.q("token").isEmpty() ? null : first("users", x -> r.q("token").equals(s(x, "token"))
                    || !r.q("id").isEmpty() && r.q("id").equals(s(x, "id")));
            if (u == null) return fail("登录失效，请退出重新登录！");
            String code = "RX" + s(u, "id") + "-" + Long.toHexString(random.nextLong() & 0xffffffffL);
            t("doorCodes").add(obj("code", code, "userId", s(u, "id"), "createTime", now()));
            // HomeFragment draws data.code itself; QRCodeActivity (which sends id) shows it as a picture:
            // the address of the code drawn as a QR.
            if (r.q("id").isEmpty()) return ok("", obj("code", code));
            uploads.put("upload/door/" + code + ".png", Server.qr(code));
            return ok("", obj("code", r.base + "upload/door/" + code + ".png"));
        });
        // misc
        routes.put(A + "addviceSave.do", r -> {
            if (r.q("content").isEmpty()) return fail("反馈意见不能为空");
            t("advices").add(record(r, "userId", "type", "phone", "companyName", "content"));
            return ok("提交成功，感谢您的反馈", null);
        });
        routes.put(A + "getAppPackage.do", r -> ok("", seed.getAsJsonObject("app")));
        routes.put(A + "addUserDevice.do", r -> {
            t("devices").add(record(r, "brand", "phoneType", "systemVersion", "appVersion", "userId", "source"));
            return ok("", null);
        });
        routes.put(A + "pageViewCount.do", this::viewCount);
        // consultations: the user's threads and messages (asker = promoterId, staff = answerId); status 1 = answered, unread
        routes.put(A + "queryNewZiXun.do", r -> ok("", array(rows("consultations", c -> !r.q("id").isEmpty()
                && (r.q("id").equals(s(c, "promoterId")) || r.q("id").equals(s(c, "answerId")))))));
        routes.put("front/consultation/replyUpload.do", r -> {
            if (user(r.q("id")) == null) return fail("请重新登录");
            if (r.q("content").isEmpty()) return fail("咨询内容不能为空");
            JsonObject thread = find("consultations", r.q("titleId"));
            JsonObject staff = first("users", u -> i(u, "roleId") == 5);
            JsonObject c = record(r, "topic", "content");
            c.addProperty("id", newId());
            c.addProperty("promoterId", r.q("id"));
            c.addProperty("replyId", r.q("id"));
            c.addProperty("answerId", thread != null ? s(thread, "answerId") : staff == null ? "" : s(staff, "id"));
            c.addProperty("titleId", thread == null ? s(c, "id") : s(thread, "id"));
            c.addProperty("status", 0);
            c.addProperty("contentSendTime", now());
            t("consultations").add(c);
            return ok("发送成功", null);
        });
        routes.put("front/consultation/answerUpload.do", r -> {
            JsonObject thread = find("consultations", r.q("titleId"));
            if (thread == null || !r.q("id").equals(s(thread, "answerId"))) return fail("您无此权限");
            if (r.q("content").isEmpty()) return fail("咨询内容不能为空");
            JsonObject c = record(r, "content");
            c.addProperty("id", newId());
            c.addProperty("topic", s(thread, "topic"));
            c.addProperty("promoterId", s(thread, "promoterId"));
            c.addProperty("answerId", r.q("id"));
            c.addProperty("titleId", s(thread, "titleId").isEmpty() ? s(thread, "id") : s(thread, "titleId"));
            c.addProperty("status", 1);
            c.addProperty("contentSendTime", now());
            t("consultations").add(c);
            return ok("回复成功", null);
        });
        routes.put("front/putian/liebiao.html", r -> html("<script>function getUrl(s){var u=JSON.parse(s);"
                + "var x=new XMLHttpRequest();x.open('POST','/front/app/queryNewZiXun.do');"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.onload=function(){if(JSON.parse(x.responseText).data.filter(function(c){return c.promoterId==u.id&&c.status==1}).length>0"
                + "&&window.OCModel)OCModel.addRedPoint(u.id+',1');};"
                + "x.send('id='+encodeURIComponent(u.id));}function xiangjiAndroid(){}</script>"));
        routes.put(A + "questionnaire.html", r -> html("<h3>园区满意度问卷</h3><form><textarea name=a></textarea><input type=submit></form>"));
        routes.put(A + "companyQuestion.html", r -> html("<h3>企业信息登记</h3><form><input name=n><input type=file name=f>"
                + "<input type=submit></form>"));
        // home, parks, news, activities
        routes.put(A + "index.do", this::loginHome);
        routes.put(A + "yuanquList.do", r -> page(rows("parks", p -> matches(r, p, "parkName", "city")), r, "parkList"));
        routes.put(A + "parkList.do", r -> obj("parkList", array(t("parks"))));
        routes.put(A + "yuanquDetail.do", r -> {
            JsonObject park = find("parks", r.q("pid"));
            if (park == null) return fail("园区不存在");
            return obj("park", park, "activity", array(map(rows("activities", a -> s(park, "id").equals(s(a, "parkId"))),
                    a -> activity(a, r.q("id")))));
        });
        routes.put(A + "activityList.do", r -> page(map(rows("activities", a -> matches(r, a, "name", "address")),
                a -> activity(a, r.q("id"))), r, "activityList"));
        routes.put(A + "newList.do", r -> news(r, "news"));
        routes.put(A + "policyList.do", r -> news(r, "policy"));
        routes.put(A + "noticeList.do", r -> news(r, "notice"));
        routes.put(A + "newDetail.do", r -> {
            JsonObject item = find("news", r.q("newId"));
            return item == null ? fail("内容不存在") : view(item);
        });
        routes.put(A + "activityDetail.do", this::activityDetail);
        routes.put(A + "activityEnroll.do", this::enroll);
        routes.put(A + "EnrollList.do", r -> page(map(rows("enrollments", e -> r.q("activityId").equals(s(e, "activityId"))),
                this::enrolment), r, "enrollList"));
        routes.put(A + "myActivity.do", r -> page(map(rows("activities", a -> enrolled(a, r.q("id"))),
                a -> activity(a, r.q("id"))), r, "activityList"));
        routes.put(A + "advanceYuanQu.do", r -> {
            if (find("parks", r.q("parkId")) == null) return fail("请选择园区");
            if (r.q("appdate").isEmpty() || r.q("linkman").isEmpty() || r.q("linkphone").isEmpty()) return fail("请填写预约信息");
            JsonObject booking = record(r, "parkId", "appdate", "linkman", "linkphone", "company", "appNum", "remark");
            booking.addProperty("comPlanFile", upload(r, "comPlanFile", "plan"));
            t("parkBookings").add(booking);
            return ok("预约成功", null);
        });
        // services and orders
        routes.put(F + "fwIndex.do", r -> obj("fhList", array(map(rows("flows", f -> "fh".equals(s(f, "group"))), this::function)),
                "wyList", array(map(rows("flows", f -> "wy".equals(s(f, "group"))), this::function))));
        routes.put(F + "fuhualist.do", r -> {
            JsonObject flow = find("flows", r.q("flowId"));
            if (flow == null) return fail("服务不存在");
            return obj("flowName", s(flow, "name"), "opList", array(map(rows("flows",
                    f -> s(flow, "id").equals(s(f, "parentId"))), this::function)));
        });
        routes.put(F + "toFuhuaDetail.do", r -> {
            JsonObject flow = find("flows", r.q("flowId"));
            if (flow == null) return fail("服务不存在");
            return obj("listNode", nodes(flow), "departmentList", array(t("departments")), "summary", s(flow, "summary"));
        });
        routes.put(A + "processStart.do", r -> submit(r, find("flows", r.q("id")), r.q("preUserId"),
                "topic", "companyName", "contractname", "contracttel", "remark"));
        routes.put(F + "wuyefuwusave.do", r -> submit(r, find("flows", r.q("businessId")), r.q("preUserId"),
                "content", "planStartTime", "planEndTime", "remark"));
        routes.put("front/orderForm/saveDecoration.do", routes.get(F + "wuyefuwusave.do"));
        routes.put(A + "huiyishi.do", this::meetingRooms);
        routes.put(A + "huiyishisave.do", this::bookMeeting);
        routes.put(A + "getRoomNoByUserId.do", r -> {
            JsonObject contract = contract(user(r.q("preUserId")));
            return contract == null ? fail("未找到您的房间号") : ok("", obj("roomNo", s(contract, "buildNo") + s(contract, "roomNo")));
        });
        routes.put(F + "myTodo.do", r -> page(orders(r, todo(r.q("managersId"))), r, "dataList"));
        routes.put(F + "myDone.do", r -> page(orders(r, done(r.q("managersId"))), r, "dataList"));
        routes.put(F + "wuyemytodo.do", r -> page(orders(r, todo(r.q("preUserId"))), r, "dataList"));
        routes.put(F + "wuyemydone.do", r -> page(orders(r, done(r.q("preUserId"))), r, "dataList"));
        routes.put(F + "myDoneNum.do", r -> counts(done(r.q("managersId"))));
        routes.put(A + "myOrderNum.do", r -> counts(o -> r.q("preUserId").equals(s(o, "createId"))));
        routes.put(A + "myOrder.do", this::myOrders);
        routes.put(A + "getHistoryOrderList.do", this::myOrders);
        routes.put(A + "myBusiness.do", r -> page(orders(r, mine(r, "工商服务")), r, "businessList"));
        routes.put(A + "myLaw.do", r -> page(orders(r, mine(r, "法律")), r, "lawList"));
        routes.put(F + "myTodoDetail.do", this::orderDetail);
        routes.put(F + "processPass.do", r -> act(r, (o, u) -> {
            for (String key : new String[] {"content", "remark", "remark2"}) {
                if (!r.q(key).isEmpty()) o.addProperty(key, r.q(key));
            }
            if (r.files.containsKey("file")) o.addProperty("picture1", upload(r, "file", "order"));
            pass(o, u);
            return ok("处理成功", null);
        }));
        routes.put(F + "processNoPass.do", r -> act(r, (o, u) -> {
            o.addProperty("remark2", r.q("remark2"));
            close(o, u, 6, "驳回：" + r.q("remark2"));
            return ok("已驳回", null);
        }));
        routes.put(A + "cancelOrder.do", r -> {
            JsonObject o = find("orders", r.q("orderId"));
            if (o == null) return fail("订单不存在");
            if (i(o, "state") > 2) return fail("订单已结束，不能作废");
            close(o, user(s(o, "createId")), 4, "作废订单");
            return ok("订单已作废", null);
        });
        routes.put(A + "preactOverMeeting.do", r -> {
            JsonObject o = find("orders", r.q("orderId"));
            if (o == null) return fail("订单不存在");
            if (i(o, "serviceType") != 1 || i(o, "state") != 2) return fail("只有已审核的会议可以提前结束");
            LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
            LocalDateTime start = LocalDateTime.parse(s(o, "planStartTime"), SLASH);
            if (now.isBefore(LocalDateTime.parse(s(o, "planEndTime"), SLASH))) {
                o.addProperty("planEndTime", (now.isAfter(start) ? now : start).format(SLASH));
            }
            close(o, user(s(o, "createId")), 7, "提前结束会议");
            return ok("会议已结束", null);
        });
        // order search pickers
        routes.put(A + "getFuhuaAllList.do", r -> ok("", obj("companyList", array(map(t("companies"),
                c -> obj("id", s(c, "id"), "companyName", s(c, "companyName")))), "fuhuaIsEnableList",
                array(map(rows("flows", f -> !f.has("parentId")), this::idName)))));
        routes.put(A + "getFuhuaChildrenList.do", r -> ok("", array(map(rows("flows",
                f -> r.q("parentId").equals(s(f, "parentId"))), this::idName))));
        routes.put(A + "getFuhuaNodeList.do", r -> {
            JsonObject flow = find("flows", r.q("businessId"));
            return flow == null ? fail("流程为空") : ok("", array(map(objects(nodes(flow)), this::idName)));
        });
        routes.put(A + "getDepartmentList.do", r -> ok("", array(map(t("departments"), this::idName))));
        routes.put(A + "getSubFlowUserList.do", r -> ok("", array(map(handlers(r.q("subFlowId")), this::person))));
        routes.put(A + "getDepartmentUserList.do", r -> {
            JsonObject u = user(r.q("userId"));
            List<JsonObject> users = r.q("subFlowId").isEmpty() && r.q("liuchengDirector").isEmpty() && u != null
                    ? rows("users", x -> s(u, "companyId").equals(s(x, "companyId"))) : handlers(r.q("subFlowId"));
            return obj("departmentUserList", array(map(users, this::userView)));
        });
        // company, employees
        routes.put(A + "myCompany.do", r -> {
            JsonObject u = user(r.q("id"));
            JsonObject c = company(u);
            return page(c == null ? new ArrayList<>() : map(rows("contracts", k -> s(c, "id").equals(s(k, "companyId"))),
                    k -> obj("id", s(k, "id"), "companyName", s(c, "companyName"), "status", i(k, "state"),
                            "begindate", s(k, "begindate"), "enddate", s(k, "enddate"), "park", s(k, "inpark"),
                            "room", s(k, "buildNo") + s(k, "roomNo"))), r, "companyList");
        });
        routes.put(A + "myCompanyDetail.do", r -> {
            JsonObject k = find("contracts", r.q("conId"));
            JsonObject c = k == null ? null : find("companies", s(k, "companyId"));
            if (c == null) return fail("企业不存在");
            JsonObject out = view(c);
            out.addProperty("conId", s(k, "id"));
            out.addProperty("park", s(k, "inpark"));
            out.addProperty("room", s(k, "buildNo") + s(k, "roomNo"));
            out.addProperty("begindate", s(k, "begindate"));
            out.addProperty("enddate", s(k, "enddate"));
            out.addProperty("status", i(k, "state"));
            return out;
        });
        routes.put(A + "myStaff.do", r -> {
            JsonObject u = user(r.q("id"));
            int inState = r.n("inState", 4);
            return page(u == null ? new ArrayList<>() : map(rows("users", x -> !s(u, "companyId").isEmpty()
                    && s(u, "companyId").equals(s(x, "companyId")) && i(x, "inState") == inState), this::userView), r, "userlist");
        });
        routes.put(A + "myStaffDetail.do", r -> {
            JsonObject u = user(r.q("staffId"));
            return u == null ? fail("员工不存在") : userView(u);
        });
        routes.put(A + "getUser.do", r -> {
            JsonObject u = user(r.q("id"));
            return u == null ? fail("用户不存在") : userView(u);
        });
        routes.put(A + "editUser.do", r -> {
            JsonObject me = user(r.q("id"));
            JsonObject staff = user(r.q("operationId"));
            if (staff == null) return fail("员工不存在");
            if (staff == me) {
                for (String key : new String[] {"realName", "email", "job"}) {
                    if (r.params.containsKey(key)) me.addProperty(key, r.q(key));
                }
                return ok("保存成功", null);
            }
            if (me == null || i(me, "roleId") != 2 || !s(me, "companyId").equals(s(staff, "companyId"))) return fail("您无此权限");
            if (!r.q("job").isEmpty()) staff.addProperty("job", r.q("job"));
            if (r.n("inState", 0) == 3 || r.n("inState", 0) == 4) staff.addProperty("inState", r.n("inState", 0));
            return ok("保存成功", null);
        });
        routes.put(A + "myExtranceList.do", r -> {
            JsonObject u = user(r.q("extranceId"));
            JsonObject out = page(map(rows("doors", d -> r.q("extranceId").equals(s(d, "userId"))), this::view), r, "entrance");
            out.addProperty("userName", u == null ? "" : s(u, "realName"));
            return out;
        });
        routes.put(A + "myMain.do", r -> {
            JsonObject u = user(r.q("id"));
            if (u == null) return fail("请重新登录");
            JsonObject c = company(u);
            return obj("user", userView(u), "todoCount", rows("orders", todo(r.q("id"))).size(),
                    "orderCount", rows("orders", o -> r.q("id").equals(s(o, "createId"))).size(),
                    "gsCount", rows("orders", mine(r, "工商服务")).size(), "faluCount", rows("orders", mine(r, "法律")).size(),
                    "rentCount", c == null ? 0 : rows("rents", x -> s(c, "id").equals(s(x, "companyId"))).size());
        });
        // projects, tutors, investors
        routes.put(A + "addProject.do", this::addProject);
        routes.put(A + "myProject.do", r -> page(rows("projects", p -> r.q("id").equals(s(p, "userId"))), r, "projectList"));
        routes.put(A + "projectList.do", r -> page(rows("projects", p -> i(p, "examine") == 1), r, "projectList"));
        routes.put(A + "myProjectDetail.do", r -> {
            JsonObject p = find("projects", r.q("pId"));
            return p == null ? fail("项目不存在") : view(p);
        });
        routes.put(A + "investorList.do", r -> page(rows("people", p -> !"org".equals(s(p, "kind")) && i(p, "state") == 1),
                r, "InvestorList"));
        routes.put(A + "organizationList.do", r -> page(rows("people", p -> "org".equals(s(p, "kind")) && i(p, "state") == 1),
                r, "organizationList"));
        routes.put(A + "investorDetail.do", r -> {
            JsonObject p = find("people", r.q("inveId"));
            return p == null ? fail("信息不存在") : view(p);
        });
        routes.put(A + "beInvestor.do", this::beInvestor);
        // open labs, road shows
        routes.put(A + "getOpenLabList.do", r -> {
            JsonObject out = page(rows("labs", l -> r.q("flowId").isEmpty() || r.q("flowId").equals(s(l, "flowId"))), r, "openLabList");
            out.addProperty("flowId", r.q("flowId"));
            return ok("", out);
        });
        routes.put(A + "applOpenLabApplication.do", this::applyLab);
        routes.put(A + "roadshowApplication.do", this::applyRoadShow);
        // rent
        routes.put(A + "myRent.do", r -> {
            JsonObject c = company(user(r.q("id")));
            return page(c == null ? new ArrayList<>() : rows("rents", x -> s(c, "id").equals(s(x, "companyId"))), r, "rentList");
        });
        routes.put(A + "getMyContractByUserId.do", r -> {
            JsonObject k = contract(user(r.q("preUserId")));
            return k == null ? fail("您所在的企业，已没有租赁合同了！") : ok("", view(k));
        });
        routes.put("front/orderForm/retire.do", this::retire);
        routes.put("front/orderForm/getRentOrGoRentStatus.do", r -> {
            JsonObject k = contract(user(r.q("createId")));
            if (k == null) return fail("您所在的企业，已没有租赁合同了！");
            boolean open = openOrder(k, 22);
            JsonObject out = ok(open ? "已有续租申请正在处理" : "", obj("flag", !open));
            return out;
        });
        routes.put("front/orderForm/backRentOrGoRentForApp.do", this::renew);
        routes.put(A + "myRentDetail.do", r -> {
            JsonObject o = find("rents", r.q("orderId"));
            if (o == null) o = find("orders", r.q("orderId"));
            if (o == null) return fail("订单不存在");
            JsonObject rent = view(o);
            JsonObject k = find("contracts", s(o, "contractId"));
            if (k != null) rent.add("contract", view(k));
            return ok("", obj("curStatus", i(o, "state"), "rent", rent, "fplxList", seed.get("fplx")));
        });
        routes.put(A + "myRentSave.do", r -> {
            JsonObject o = find("rents", r.q("orderId"));
            if (o == null) return fail("账单不存在");
            if (i(o, "state") != 0) return fail("该账单已提交缴费");
            if (r.q("fplx").isEmpty()) return fail("请选择发票类型");
            if (!r.files.containsKey("file")) return fail("请上传缴费凭证");
            o.addProperty("fplx", r.q("fplx"));
            o.addProperty("picture1", upload(r, "file", "rent"));
            o.addProperty("state", 1);
            o.addProperty("orderState", "待确认");
            return ok("缴费凭证已提交，等待确认", null);
        });
        // video
        routes.put(A + "getZhiBoOrLuBoList.do", r -> {
            JsonObject out = page(rows("videos", v -> r.q("activityType").equals(s(v, "activityType"))), r, "videoList");
            out.add("zblxList", seed.get("zblx"));
            return ok("", out);
        });
        routes.put(A + "getZhiBoOrLuBoDetail.do", r -> {
            JsonObject v = find("videos", r.q("activityId"));
            return v == null ? fail("视频不存在") : ok("", obj("zhiBo", v, "zblxList", seed.get("zblx")));
        });
        routes.put(A + "getUserCommentList.do", r -> {
            List<JsonObject> rows = rows("comments", c -> r.q("vid").equals(s(c, "vid")));
            rows.sort(Comparator.comparing((JsonObject c) -> s(c, "update_time")).reversed());
            return ok("", page(rows, r, "rows"));
        });
        routes.put(A + "saveComment.do", r -> {
            JsonObject u = user(r.q("uid"));
            if (find("videos", r.q("vid")) == null) return fail("视频不存在");
            if (u == null) return fail("请重新登录");
            if (r.q("content").isEmpty()) return fail("评论内容不能为空");
            t("comments").add(obj("id", newId(), "vid", r.q("vid"), "uid", s(u, "id"), "username", s(u, "realName"),
                    "headimg", s(u, "header"), "content", r.q("content"), "update_time", now()));
            return ok("评论成功", null);
        });
        // files, yellow pages
        routes.put(A + "getShareFileList.do", r -> {
            JsonObject out = page(rows("files", f -> s(f, "comName").contains(r.q("comName"))), r, "fileList");
            out.add("gxwjList", array(rows("files", f -> f.get("shared").getAsBoolean())));
            return ok("", out);
        });
        routes.put(A + "yellowPagesList.do", r -> page(rows("yellowPages", y -> (r.q("type").isEmpty()
                || r.q("type").equals(s(y, "type"))) && s(y, "comName").contains(r.q("comName"))), r, "pagesList"));
    }

    // ---------------------------------------------------------------- accounts

    private Object login(Req r) {
        JsonObject u = userByName(r.q("userName"));
        if (r.q("userName").isEmpty() || r.q("password").isEmpty()) return fail("请输入账号和密码");
        if (u == null || !s(u, "password").equals(r.params.get("password"))) return fail("账号或密码错误");
        u.addProperty("token", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        return ok("登录成功", userView(u));
    }

    private Object sendCode(Req r, String purpose) {
        String phone = r.q("phone");
        if (phone.isEmpty()) return fail("电话号码不能为空");
        if (!"regist".equals(purpose) && userByName(phone) == null) return fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, code);
        System.out.println("SMS " + phone + " " + code);
        return ok("验证码已发送", null);
    }

    private boolean useCode(String purpose, String phone, String code) {
        boolean right = !code.isEmpty() && code.equals(smsCodes.get(purpose + ":" + phone));
        if (right) smsCodes.remove(purpose + ":" + phone);
        return right;
    }

    private Object register(Req r) {
        String phone = r.q("phone");
        if (phone.isEmpty() || r.params.getOrDefault("password", "").isEmpty() || r.q("realName").isEmpty()) {
            return fail("请填写手机号、密码和真实姓名");
        }
        if (userByName(phone) != null) return fail("该手机号已注册");
        if (!r.q("code").equals(smsCodes.get("regist:" + phone))) return fail("短信验证码错误");
        if (!r.q("imgCode").equals(captcha)) return fail("图片验证码错误");
        captcha = null;
        smsCodes.remove("regist:" + phone);
        t("users").add(obj("id", newId(), "userName", phone, "phone", phone, "password", r.params.get("password"),
                "realName", r.q("realName"), "sex", "1", "roleId", 1, "companyId", "", "post", "", "job", "", "number", "",
                "isDepartDirector", 0, "isLiuChengDirector", 0, "state", 1, "inState", 4, "header", ""));
        return ok("注册成功", null);
    }

    // ---------------------------------------------------------------- home

    private Object loginHome(Req r) {
        JsonObject u = user(r.q("id"));
        if (u == null) return fail("请重新登录");
        JsonObject links = seed.getAsJsonObject("links");
        return obj("parkList", array(t("parks")),
                "activityList", array(map(t("activities"), a -> activity(a, r.q("id")))),
                "newsList", array(newsOf("news")), "policyList", array(newsOf("policy")), "noticeList", array(newsOf("notice")),
                "flow", array(map(rows("flows", f -> !f.has("parentId") && Arrays.asList(0, 1, 2, 4, 5).contains(i(f, "serviceType"))),
                        this::function)),
                "questionnaire", obj("link", r.base + s(links, "questionnaire")),
                "companyQuestion", obj("link", r.base + s(links, "companyQuestion")));
    }

    private List<JsonObject> newsOf(String kind) {
        List<JsonObject> rows = rows("news", n -> kind.equals(s(n, "kind")));
        rows.sort(Comparator.comparing((JsonObject n) -> s(n, "createTime")).reversed());
        return rows;
    }

    /** All three news kinds are read by the app under "newsList"; activityId picks the news of one activity. */
    private Object news(Req r, String kind) {
        return page(newsOf(kind).stream().filter(n -> matches(r, n, "title", "summary")
                && (r.q("activityId").isEmpty() || r.q("activityId").equals(s(n, "activityId")))).collect(Collectors.toList()), r, "newsList");
    }

    private Object viewCount(Req r) {
        String table = Map.of("1", "parks", "2", "news", "3", "activities", "5", "videos", "6", "people", "7", "projects")
                .get(r.q("type"));
        JsonObject item = table == null ? null : find(table, r.q("urlId"));
        if (item == null) return fail("内容不存在");
        item.addProperty("view", i(item, "view") + 1);
        return ok("", null);
    }

    private JsonObject activity(JsonObject a, String userId) {
        JsonObject out = view(a);
        LocalDateTime now = LocalDateTime.now();
        out.addProperty("status", now.isBefore(LocalDateTime.parse(s(a, "begindate"), TIME)) ? 0
                : now.isAfter(LocalDateTime.parse(s(a, "enddate"), TIME)) ? 2 : 1);
        int count = rows("enrollments", e -> s(a, "id").equals(s(e, "activityId"))).size();
        out.addProperty("yibaomingNum", count);
        out.addProperty("resgisterNum", count);
        out.addProperty("isBaoming", enrolled(a, userId) ? 1 : 0);
        JsonObject park = find("parks", s(a, "parkId"));
        out.addProperty("parkName", park == null ? "" : s(park, "parkName"));
        return out;
    }

    private boolean enrolled(JsonObject a, String userId) {
        return first("enrollments", e -> s(a, "id").equals(s(e, "activityId")) && userId.equals(s(e, "userId"))) != null;
    }

    private JsonObject enrolment(JsonObject e) {
        JsonObject out = view(e);
        JsonObject u = user(s(e, "userId"));
        JsonObject c = company(u);
        out.addProperty("realName", u == null ? "" : s(u, "realName"));
        out.addProperty("userName", u == null ? "" : s(u, "userName"));
        out.addProperty("header", u == null ? "" : s(u, "header"));
        out.addProperty("companyName", c == null ? "" : s(c, "companyName"));
        return out;
    }

    private Object activityDetail(Req r) {
        JsonObject a = find("activities", r.q("activityId"));
        if (a == null) return fail("活动不存在");
        return obj("activity", activity(a, r.q("id")), "hdlxList", seed.get("hdlx"), "hdxct", a.get("_hdxct"),
                "enrollList", array(map(rows("enrollments", e -> s(a, "id").equals(s(e, "activityId"))), this::enrolment)));
    }

    private Object enroll(Req r) {
        JsonObject a = find("activities", r.q("activityId"));
        if (a == null) return fail("活动不存在");
        if (user(r.q("id")) == null) return fail("请先登录");
        if (i(activity(a, r.q("id")), "status") != 0) return fail("活动已开始或已结束，不能报名");
        if (enrolled(a, r.q("id"))) return fail("您已报名");
        t("enrollments").add(obj("id", newId(), "activityId", s(a, "id"), "userId", r.q("id"), "enroller", r.q("enroller"),
                "enrolldate", now()));
        return ok("报名成功", null);
    }

    // ---------------------------------------------------------------- orders

    private Object submit(Req r, JsonObject flow, String userId, String... keys) {
        JsonObject u = user(userId);
        if (flow == null || !flow.has("nodes")) return fail("服务不存在");
        if (u == null) return fail("请重新登录");
        JsonObject fields = record(r, keys);
        if (s(fields, "topic").isEmpty() && s(fields, "content").isEmpty()) return fail("申请内容不能为空");
        JsonObject department = find("departments", r.q("department"));
        if (department != null) {
            fields.addProperty("department", s(department, "name"));
            fields.addProperty("departmentId", s(department, "id"));
        }
        if (r.files.containsKey("file")) fields.addProperty("picture1", upload(r, "file", "order"));
        for (String key : new String[] {"picture1", "picture2", "picture3"}) {
            // the renovation form's files, kept under their own names so that the order shows them
            Server.Upload file = r.files.get(key);
            if (file == null) continue;
            fields.addProperty(key, "upload/decorate/" + newId() + "/" + file.fileName.replaceAll(".*[/\\\\]", ""));
            uploads.put(s(fields, key), file.data);
        }
        newOrder(flow, u, fields);
        return ok("申请已提交", null);
    }

    /** Files a new order of the flow at its first node; fields holds what the form sent. */
    private JsonObject newOrder(JsonObject flow, JsonObject u, JsonObject fields) {
        JsonObject category = flow.has("parentId") ? find("flows", s(flow, "parentId")) : flow;
        JsonObject c = company(u);
        JsonObject o = obj("id", fields.has("id") ? s(fields, "id") : newId(), "_flow", s(flow, "id"),
                "flowName", s(category, "name"), "serviceType", i(flow, "serviceType"), "createId", s(u, "id"),
                "creater", s(u, "realName"), "companyId", s(u, "companyId"), "companyName", c == null ? "" : s(c, "companyName"),
                "starttime", now(), "state", 0, "_node", 0, "_doneBy", new JsonArray(), "money", 0);
        fields.entrySet().forEach(e -> {
            if (!e.getValue().isJsonPrimitive() || !e.getValue().getAsString().isEmpty()) o.add(e.getKey(), e.getValue());
        });
        t("orders").add(o);
        log(o, u, "提交申请");
        status(o);
        return o;
    }

    private JsonArray nodes(JsonObject flowOrOrder) {
        JsonObject flow = flowOrOrder.has("_flow") ? find("flows", s(flowOrOrder, "_flow")) : flowOrOrder;
        return flow.has("nodes") ? flow.getAsJsonArray("nodes") : new JsonArray();
    }

    private JsonObject node(JsonObject o) {
        return nodes(o).get(Math.min(i(o, "_node"), nodes(o).size() - 1)).getAsJsonObject();
    }

    private void status(JsonObject o) {
        boolean open = i(o, "state") <= 2;
        JsonObject handler = user(s(node(o), "managersId"));
        o.addProperty("nodeId", open ? s(node(o), "name") : CLOSED.get(i(o, "state")));
        o.addProperty("integral", open && handler != null ? s(handler, "realName") : "");
    }

    private void log(JsonObject o, JsonObject u, String text) {
        t("logs").add(obj("id", newId(), "orderId", s(o, "id"), "flowId", s(o, "_flow"), "createId", u == null ? "" : s(u, "realName"),
                "logContent", text, "createTime", now()));
    }

    /** The current handler passes the order to the next node; after the last one it is done. */
    private void pass(JsonObject o, JsonObject u) {
        log(o, u, s(node(o), "name") + "：通过" + (s(o, "remark2").isEmpty() ? "" : "，" + s(o, "remark2")));
        o.getAsJsonArray("_doneBy").add(s(u, "id"));
        int next = i(o, "_node") + 1;
        if (next >= nodes(o).size()) {
            o.addProperty("state", 5);
            finish(o);
        } else {
            o.addProperty("_node", next);
            o.addProperty("state", next == nodes(o).size() - 1 ? 2 : 1);
        }
        status(o);
    }

    private void close(JsonObject o, JsonObject u, int state, String text) {
        log(o, u, text);
        if (u != null && !s(u, "id").equals(s(o, "createId"))) o.getAsJsonArray("_doneBy").add(s(u, "id"));
        o.addProperty("state", state);
        status(o);
    }

    /** What a finished order changes outside itself. */
    private void finish(JsonObject o) {
        JsonObject ref = o.has("_ref") ? find(s(o, "_ref").split(":")[0], s(o, "_ref").split(":")[1]) : null;
        JsonObject contract = find("contracts", s(o, "contractId"));
        switch (i(o, "serviceType")) {
            case 25: ref.addProperty("examine", 1); break;
            case 26: case 27: ref.addProperty("state", 1); break;
            case 24: o.getAsJsonObject("_lab").addProperty("status", 1); break;
            case 23: contract.addProperty("state", 0); contract.addProperty("enddate", s(o, "planEndTime") + " 00:00:00"); break;
            case 22: contract.addProperty("enddate", s(o, "planEndTime") + " 00:00:00"); break;
            default: break;
        }
    }

    /** processPass / processNoPass: only the handler of the order's current node may act. */
    private Object act(Req r, java.util.function.BiFunction<JsonObject, JsonObject, Object> action) {
        JsonObject o = find("orders", r.q("orderId"));
        JsonObject u = user(r.q("preUserId"));
        if (o == null) return fail("订单不存在");
        if (i(o, "state") > 2) return fail("订单已" + CLOSED.get(i(o, "state")).substring(1));
        if (u == null || !s(node(o), "managersId").equals(s(u, "id"))) return fail("您不是当前节点的处理人");
        return action.apply(o, u);
    }

    private Predicate<JsonObject> todo(String userId) {
        return o -> i(o, "state") <= 2 && s(node(o), "managersId").equals(userId);
    }

    private Predicate<JsonObject> done(String userId) {
        return o -> o.getAsJsonArray("_doneBy").contains(new com.google.gson.JsonPrimitive(userId));
    }

    private Predicate<JsonObject> mine(Req r, String category) {
        return o -> r.q("id").equals(s(o, "createId")) && category.equals(s(o, "flowName"));
    }

    /** Orders matching the test, newest first, narrowed by the list filters the app sends. */
    private List<JsonObject> orders(Req r, Predicate<JsonObject> test) {
        List<JsonObject> out = rows("orders", test.and(o -> (r.q("flowName").isEmpty() || r.q("flowName").equals(s(o, "flowName")))
                && (r.q("serviceType").isEmpty() || r.q("serviceType").equals(s(o, "serviceType")))
                && (r.q("flowid").isEmpty() || r.q("flowid").equals(s(o, "_flow")))));
        out.sort(Comparator.comparing((JsonObject o) -> s(o, "starttime")).reversed());
        return map(out, this::orderView);
    }

    private JsonObject orderView(JsonObject o) {
        JsonObject out = view(o);
        out.addProperty("businessId", s(find("flows", s(o, "_flow")), "name"));
        return out;
    }

    private JsonObject counts(Predicate<JsonObject> test) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        CATEGORIES.forEach(c -> counts.put(c, 0));
        rows("orders", test).forEach(o -> counts.computeIfPresent(s(o, "flowName"), (k, v) -> v + 1));
        JsonArray data = new JsonArray();
        counts.forEach((name, num) -> data.add(obj("fromName", name, "num", num)));
        return ok("", data);
    }

    /** My orders of one category, or (with "state") the search of ConditionActivity. */
    private Object myOrders(Req r) {
        JsonObject u = user(r.q("id"));
        if (u == null) return fail("请重新登录");
        String me = s(u, "id");
        Predicate<JsonObject> test;
        if (r.q("state").isEmpty()) {
            test = o -> me.equals(s(o, "createId"));
        } else {
            boolean director = i(u, "isLiuChengDirector") == 1 || i(u, "isDepartDirector") == 1;
            test = o -> (director || me.equals(s(o, "createId")) || done(me).test(o) || todo(me).test(o))
                    && (r.q("state").equals("1") == (i(o, "state") <= 2))
                    && (r.q("dingdan").isEmpty() || r.q("dingdan").equals(s(o, "createId")))
                    && (r.q("liucheng").isEmpty() || objects(nodes(o)).stream().anyMatch(n -> r.q("liucheng").equals(s(n, "managersId"))))
                    && (r.q("department").isEmpty() || r.q("department").equals(s(o, "departmentId"))
                        || r.q("department").equals(s(find("departments", s(o, "departmentId")), "directorId")))
                    && (r.q("companyId").isEmpty() || r.q("companyId").equals(s(o, "companyId")))
                    && (r.q("parentId").isEmpty() || r.q("parentId").equals(s(find("flows", s(o, "_flow")), "parentId"))
                        || r.q("parentId").equals(s(o, "_flow")))
                    && (r.q("businessId").isEmpty() || r.q("businessId").equals(s(o, "_flow")))
                    && (r.q("nodeId").isEmpty() || (i(o, "state") <= 2 && r.q("nodeId").equals(s(node(o), "id"))))
                    && (r.q("starttime").isEmpty() || day(s(o, "starttime")).compareTo(day(r.q("starttime"))) >= 0)
                    && (r.q("endTime").isEmpty() || day(s(o, "starttime")).compareTo(day(r.q("endTime"))) <= 0);
        }
        JsonObject out = page(orders(r, test), r, "orderList");
        out.add("user", obj("isDepartDirector", i(u, "isDepartDirector"), "isLiuChengDirector", i(u, "isLiuChengDirector")));
        return out;
    }

    private Object orderDetail(Req r) {
        JsonObject o = find("orders", r.q("orderId"));
        if (o == null) return fail("订单不存在");
        String me = r.q("preUserId").isEmpty() ? r.q("id") : r.q("preUserId");
        boolean handler = todo(me).test(o);
        JsonObject data = orderView(o);
        data.addProperty("isCreater", me.equals(s(o, "createId")) ? 1 : 0);
        data.addProperty("isManagersId", handler ? 1 : 0);
        data.addProperty("isFirstNode", i(o, "_node") == 0 ? 1 : 0);
        data.addProperty("auth", handler ? 1 : 0);
        data.addProperty("nodeName", s(node(o), "name"));
        JsonObject flow = find("flows", s(o, "_flow"));
        JsonObject out = obj("auth", handler ? 1 : 0, "curNodeId", s(node(o), "id"), "curNodeSort", i(node(o), "nodeSort"),
                "listNode", nodes(o), "data", data, "summary", s(flow, "summary"),
                "rList", array(rows("logs", l -> s(o, "id").equals(s(l, "orderId")))));
        JsonObject room = find("meetingrooms", s(o, "meetingroomId"));
        if (room != null) {
            JsonObject floor = find("floors", s(room, "floorId"));
            out.addProperty("meetingRoomName", s(room, "name"));
            out.addProperty("roomNo", s(room, "roomNo"));
            out.addProperty("floorName", s(floor, "name"));
            out.addProperty("parkName", s(find("parks", s(floor, "parkId")), "parkName"));
        }
        JsonObject contract = find("contracts", s(o, "contractId"));
        if (contract != null) out.add("contract", view(contract));
        if (o.has("_lab")) {
            out.add("applOpenLab", o.get("_lab"));
            out.add("openLab", find("labs", s(o.getAsJsonObject("_lab"), "openLabId")));
        }
        if (o.has("_show")) {
            JsonObject show = o.getAsJsonObject("_show").deepCopy();
            show.addProperty("comment", s(o, "remark2"));
            out.add("roadshow", show);
        }
        return out;
    }

    // ---------------------------------------------------------------- meeting rooms

    private Object meetingRooms(Req r) {
        String day = r.q("time").isEmpty() ? LocalDate.now().toString() : r.q("time");
        JsonObject park = r.q("parkId").isEmpty() ? t("parks").get(0) : find("parks", r.q("parkId"));
        if (park == null) return fail("园区不存在");
        List<JsonObject> floors = rows("floors", f -> s(park, "id").equals(s(f, "parkId")));
        JsonObject floor = r.q("floorId").isEmpty() ? (floors.isEmpty() ? null : floors.get(0)) : find("floors", r.q("floorId"));
        List<JsonObject> rooms = map(rows("meetingrooms", m -> floor != null && s(floor, "id").equals(s(m, "floorId"))), m -> {
            JsonObject out = view(m);
            out.addProperty("begindate", day + " " + s(m, "_open") + ":00");
            out.addProperty("enddate", day + " " + s(m, "_close") + ":00");
            out.add("time", array(map(bookings(s(m, "id"), day), o -> {
                JsonObject c = find("companies", s(o, "companyId"));
                return obj("start", s(o, "planStartTime").substring(11, 16), "end", s(o, "planEndTime").substring(11, 16),
                        "companyName", s(o, "companyName"), "simpleName", c == null ? s(o, "creater") : s(c, "simpleName"));
            })));
            return out;
        });
        JsonObject out = page(rooms, r, "meetingroom");
        out.add("floor", floor == null ? null : view(floor));
        out.add("floorList", array(map(floors, this::view)));
        out.addProperty("pagetime", day);
        return out;
    }

    /** Booked meetings of a room on a day (yyyy-MM-dd), rejected, voided and zero-length ones left out. */
    private List<JsonObject> bookings(String roomId, String day) {
        return rows("orders", o -> roomId.equals(s(o, "meetingroomId")) && i(o, "state") != 4 && i(o, "state") != 6
                && s(o, "planStartTime").replace('/', '-').startsWith(day) && !s(o, "planStartTime").equals(s(o, "planEndTime")));
    }

    private Object bookMeeting(Req r) {
        JsonObject u = user(r.q("id"));
        JsonObject flow = find("flows", r.q("businessId"));
        JsonObject room = find("meetingrooms", r.q("meetingroomId"));
        if (u == null) return fail("请重新登录");
        if (flow == null || room == null) return fail("会议室不存在");
        if (i(room, "meetingroomstatus") != 0) return fail("该会议室不能预约");
        LocalDateTime start;
        LocalDateTime end;
        try {
            start = LocalDateTime.parse(r.q("planStartTime"), SLASH);
            end = LocalDateTime.parse(r.q("planEndTime"), SLASH);
        } catch (RuntimeException e) {
            return fail("请选择预约时间");
        }
        if (!start.isBefore(end)) return fail("结束时间须晚于开始时间");
        if (start.isBefore(LocalDateTime.now().minusMinutes(30))) return fail("时间已过期");
        if (java.time.Duration.between(start, end).toMinutes() > i(room, "temporal") * 60L) {
            return fail("预约时长不能超过" + i(room, "temporal") + "个小时");
        }
        if (start.toLocalTime().isBefore(java.time.LocalTime.parse(s(room, "_open")))
                || end.toLocalTime().isAfter(java.time.LocalTime.parse(s(room, "_close")))) {
            return fail("不在会议室开放时间内");
        }
        for (JsonObject o : bookings(s(room, "id"), start.toLocalDate().toString())) {
            if (start.isBefore(LocalDateTime.parse(s(o, "planEndTime"), SLASH))
                    && LocalDateTime.parse(s(o, "planStartTime"), SLASH).isBefore(end)) {
                return fail("时间已被占用，请重新选择");
            }
        }
        newOrder(flow, u, obj("meetingroomId", s(room, "id"), "planStartTime", start.format(SLASH),
                "planEndTime", end.format(SLASH), "serviceTime", r.q("serviceTime"), "remark", r.q("remark"),
                "content", s(room, "name") + " " + start.format(SLASH).substring(0, 16) + "-" + end.format(SLASH).substring(11, 16)));
        return ok("预约成功，请等待审核", null);
    }

    // ---------------------------------------------------------------- projects, investors, labs, road shows, rent

    private JsonObject flowOfType(int serviceType) {
        return first("flows", f -> i(f, "serviceType") == serviceType);
    }

    private Object addProject(Req r) {
        JsonObject u = user(r.q("id"));
        if (u == null) return fail("请重新登录");
        if (r.q("proname").isEmpty()) return fail("项目名称不能为空");
        JsonObject p = record(r, "proname", "field", "turn", "address", "alreadyFinancing", "plan", "applyMan", "remark",
                "planFinancing", "share", "advantage", "summary");
        p.addProperty("id", newId());
        p.addProperty("userId", s(u, "id"));
        p.addProperty("companyId", s(u, "companyId"));
        p.addProperty("applytime", now());
        p.addProperty("examine", 0);
        p.addProperty("picture", upload(r, "file", "project"));
        if (r.files.containsKey("planFiles")) p.addProperty("plan", upload(r, "planFiles", "plan"));
        t("projects").add(p);
        newOrder(flowOfType(25), u, obj("topic", s(p, "proname"), "content", s(p, "summary"), "_ref", "projects:" + s(p, "id")));
        return ok("提交成功，请等待审核", null);
    }

    /** With a title it is a tutor application, else an investor one; approval lists the person. */
    private Object beInvestor(Req r) {
        JsonObject u = user(r.q("id"));
        if (u == null) return fail("请重新登录");
        boolean tutor = !r.q("titile").isEmpty();
        JsonObject p = record(r, "realName", "phone", "email", "titile", "incompany", "website", "preference", "cyfield",
                "gzfield", "moment", "money", "city", "experience", "remark", "header");
        p.addProperty("id", newId());
        p.addProperty("kind", tutor ? "tutor" : "investor");
        p.addProperty("userId", s(u, "id"));
        if (s(p, "realName").isEmpty()) p.addProperty("realName", s(u, "realName"));
        if (s(p, "phone").isEmpty()) p.addProperty("phone", s(u, "phone"));
        p.addProperty("name", s(p, "realName"));
        if (r.files.containsKey("file")) p.addProperty("header", upload(r, "file", "header"));
        p.addProperty("state", 0);
        t("people").add(p);
        newOrder(flowOfType(tutor ? 26 : 27), u, obj("topic", s(p, "realName"), "content", s(p, "remark"),
                "_ref", "people:" + s(p, "id")));
        return ok("申请已提交，请等待审核", null);
    }

    private Object applyLab(Req r) {
        JsonObject lab = find("labs", r.q("openLabId"));
        JsonObject u = user(r.q("preUserId").isEmpty() ? r.q("applUserId") : r.q("preUserId"));
        if (lab == null) return fail("实验室不存在");
        if (u == null) return fail("请重新登录");
        if (r.q("applUserName").isEmpty() || r.q("applComName").isEmpty() || r.q("contact").isEmpty()) return fail("请填写申请信息");
        JsonObject appl = record(r, "openLabId", "applUserId", "applUserName", "applComName", "contact", "summary");
        appl.addProperty("id", newId());
        appl.addProperty("applTime", now());
        appl.addProperty("status", 0);
        newOrder(find("flows", s(lab, "flowId")), u, obj("topic", s(lab, "name"), "content", r.q("summary"),
                "contractname", r.q("applUserName"), "contracttel", r.q("contact"), "companyName", r.q("applComName"), "_lab", appl));
        return ok("申请成功", null);
    }

    private Object applyRoadShow(Req r) {
        JsonObject u = user(r.q("applUserId"));
        if (u == null) return fail("请重新登录");
        if (r.q("applUserName").isEmpty() || r.q("applComName").isEmpty() || r.q("contact").isEmpty()
                || r.q("introduct").isEmpty()) return fail("请填写申请信息");
        JsonObject show = record(r, "applUserId", "applUserName", "applComName", "contact", "introduct");
        show.addProperty("id", newId());
        show.addProperty("createTime", now());
        if (r.files.containsKey("businessPlanFile")) {
            show.addProperty("businessPlanName", r.files.get("businessPlanFile").fileName);
            show.addProperty("businessPlanUrl", upload(r, "businessPlanFile", "plan"));
        }
        newOrder(flowOfType(18), u, obj("topic", r.q("applComName"), "content", r.q("introduct"),
                "contractname", r.q("applUserName"), "contracttel", r.q("contact"), "_show", show));
        return ok("申请成功", null);
    }

    private JsonObject contract(JsonObject u) {
        return u == null ? null : first("contracts", k -> i(k, "state") == 1 && s(u, "companyId").equals(s(k, "companyId")));
    }

    private boolean openOrder(JsonObject contract, int serviceType) {
        return first("orders", o -> i(o, "serviceType") == serviceType && i(o, "state") <= 2
                && s(contract, "id").equals(s(o, "contractId"))) != null;
    }

    private Object retire(Req r) {
        JsonObject k = find("contracts", r.q("id"));
        JsonObject u = user(r.q("preUserId"));
        if (k == null || i(k, "state") != 1) return fail("您所在的企业，已没有租赁合同了！");
        if (u == null || !s(u, "companyId").equals(s(k, "companyId"))) return fail("您无此权限");
        if (r.q("retireReason").isEmpty()) return fail("请填写退租原因");
        String date = day(r.q("retireDate").isEmpty() ? s(k, "enddate") : r.q("retireDate"));
        if (date.compareTo(day(s(k, "begindate"))) < 0 || date.compareTo(day(s(k, "enddate"))) > 0) {
            return fail("您选择的日期不在合同日期范围内，请重新选择");
        }
        if (openOrder(k, 23)) return fail("已有退租申请正在处理");
        newOrder(flowOfType(23), u, obj("contractId", s(k, "id"), "topic", s(k, "inpark") + s(k, "roomNo"),
                "content", "退租原因：" + r.q("retireReason"), "remark", r.q("retireReason"), "retireState", r.q("state"),
                "planStartTime", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), "planEndTime", date.replace('-', '/')));
        return ok("退租申请已提交", null);
    }

    private Object renew(Req r) {
        JsonObject flow = find("flows", r.q("businessId"));
        JsonObject u = user(r.q("createId"));
        JsonObject k = contract(u);
        if (flow == null) return fail("服务不存在");
        if (k == null) return fail("您所在的企业，已没有租赁合同了！");
        if (openOrder(k, 22)) return fail("已有续租申请正在处理");
        LocalDate end = LocalDate.parse(s(k, "enddate").substring(0, 10), DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        newOrder(flow, u, obj("contractId", s(k, "id"), "topic", s(k, "inpark") + s(k, "roomNo"), "content", "续租一年",
                "planStartTime", end.plusDays(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")),
                "planEndTime", end.plusYears(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))));
        return ok("续租申请已提交", null);
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> test) {
        return t(table).stream().filter(test).collect(Collectors.toList());
    }

    private JsonObject first(String table, Predicate<JsonObject> test) {
        return t(table).stream().filter(test).findFirst().orElse(null);
    }

    private JsonObject find(String table, String id) {
        return id == null || id.isEmpty() ? null : first(table, o -> id.equals(s(o, "id")));
    }

    private JsonObject user(String id) {
        return find("users", id);
    }

    private JsonObject userByName(String name) {
        return name.isEmpty() ? null : first("users", u -> name.equals(s(u, "userName")) || name.equals(s(u, "phone")));
    }

    private JsonObject company(JsonObject u) {
        return u == null ? null : find("companies", s(u, "companyId"));
    }

    private List<JsonObject> handlers(String flowId) {
        Set<String> ids = new HashSet<>();
        for (JsonObject flow : rows("flows", f -> f.has("nodes") && (flowId.isEmpty() || flowId.equals(s(f, "id"))))) {
            objects(flow.getAsJsonArray("nodes")).forEach(n -> ids.add(s(n, "managersId")));
        }
        return rows("users", u -> ids.contains(s(u, "id")));
    }

    private JsonObject userView(JsonObject u) {
        JsonObject out = view(u);
        out.remove("password");
        JsonObject c = company(u);
        out.addProperty("comName", c == null ? "" : s(c, "companyName"));
        return out;
    }

    private JsonObject function(JsonObject flow) {
        return obj("id", s(flow, "id"), "name", s(flow, "name"), "serviceType", i(flow, "serviceType"),
                "picture", s(flow, "picture"), "summary", s(flow, "summary"));
    }

    private JsonObject idName(JsonObject o) {
        return obj("id", s(o, "id"), "name", s(o, "name"));
    }

    private JsonObject person(JsonObject u) {
        return obj("id", s(u, "id"), "realName", s(u, "realName"));
    }

    private boolean matches(Req r, JsonObject o, String... keys) {
        return r.q("content").isEmpty() || Arrays.stream(keys).anyMatch(k -> s(o, k).contains(r.q("content")));
    }

    /** The copy the app sees: internal fields (starting with "_") left out. */
    private JsonObject view(JsonObject o) {
        JsonObject out = new JsonObject();
        o.entrySet().stream().filter(e -> !e.getKey().startsWith("_")).forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    private JsonObject page(List<JsonObject> rows, Req r, String key) {
        int size = 10;
        int pageId = Math.max(1, r.n("pageId", r.n("page", 1)));
        int from = Math.min(rows.size(), (pageId - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return obj(key, array(rows.subList(from, to)), "pager", obj("pageId", pageId, "pageSize", size,
                "rowCount", rows.size(), "pageCount", Math.max(1, (rows.size() + size - 1) / size), "startIndex", from, "endIndex", to));
    }

    /** The named parameters of a form, as a new record. */
    private JsonObject record(Req r, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.addProperty(key, r.q(key));
        }
        return o;
    }

    /** Keeps an uploaded file so that the media paths serve it back; returns its path or "". */
    private String upload(Req r, String field, String folder) {
        Server.Upload file = r.files.get(field);
        if (file == null) return "";
        String name = file.fileName.replaceAll(".*[/\\\\]", "");
        String path = "upload/" + folder + "/" + newId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
        uploads.put(path, file.data);
        return path;
    }

    private Bytes html(String body) {
        return new Bytes("text/html;charset=utf-8", ("<html><head><meta charset=utf-8></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static List<JsonObject> map(List<JsonObject> rows, Function<JsonObject, JsonObject> f) {
        return rows.stream().map(f).collect(Collectors.toList());
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** An object from alternating keys and values (String, Number, Boolean or JsonElement). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < pairs.length; k += 2) {
            Object v = pairs[k + 1];
            String key = (String) pairs[k];
            if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else if (v != null) o.addProperty(key, v.toString());
        }
        return o;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        return obj("success", true, "code", "0", "msg", msg, "data", data);
    }

    private static JsonObject fail(String msg) {
        return obj("success", false, "code", "1", "msg", msg);
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject o, String key) {
        try {
            return Integer.parseInt(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String day(String time) {
        return time.replace('/', '-').substring(0, Math.min(10, time.length()));
    }

    private String newId() {
        return String.valueOf(++lastId);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
