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
        for (JsonObject flow : rows("flows")) {
            if (!flow.has("nodes") && (flow.has("parentId") || "wy".equals(text(flow, "group")))) {
                flow.add("nodes", seed.getAsJsonObject("defaultNodes").get(flow.has("parentId") ? "fh" : "wy").deepCopy());
            }
            int sort = 0;
            for (JsonElement node : flow.has("nodes") ? flow.getAsJsonArray("nodes") : new JsonArray()) {
                node.getAsJsonObject().addProperty("nodeSort", ++sort);
                node.getAsJsonObject().addProperty("id", text(flow, "id") + "-" + sort);
                node.getAsJsonObject().addProperty("businessId", text(flow, "id"));
            }
        }
        List<JsonObject> seeded = new ArrayList<>(rows("orders"));
        rows("orders").clear();
        for (JsonObject o : seeded) {
            for (String key : new String[] {"planStartTime", "planEndTime"}) {
                String value = text(o, key);
                if (value.matches("[+-]\\d+ \\d\\d:\\d\\d")) {
                    LocalDate day = LocalDate.now().plusDays(Integer.parseInt(value.substring(0, value.indexOf(' '))));
                    o.addProperty(key, day.atTime(java.time.LocalTime.parse(value.substring(value.indexOf(' ') + 1))).format(SLASH));
                }
            }
            JsonObject order = newOrder(find("flows", text(o, "_flow")), user(text(o, "createId")), o);
            if (o.has("_approved")) {
                JsonArray nodes = nodes(order);
                while (order.get("state").getAsInt() < 2) {
                    pass(order, user(text(nodes.get(order.get("_node").getAsInt()).getAsJsonObject(), "managersId")));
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
            JsonObject u = userByName(r.param("phone"));
            if (u == null) return fail("该手机号未注册");
            if (r.param("password").isEmpty()) return fail("新密码不能为空");
            if (!useCode("edit", r.param("phone"), r.param("code"))) return fail("验证码错误");
            u.addProperty("password", r.param("password"));
            return ok("密码修改成功", null);
        });
        routes.put(A + "cancelUser.do", r -> {
            JsonObject u = userByName(r.param("phone"));
            if (u == null) return fail("该手机号未注册");
            if (!useCode("cancel", r.param("phone"), r.param("code"))) return fail("验证码错误");
            rows("users").remove(u);
            return ok("已注销", null);
        });
        routes.put("api/qrcode", r -> {
            // QRCodeActivity sends the app's fixed token with the user's id; HomeFragment sends the user's token.
            JsonObject u = r.param("token").isEmpty() ? null : first("users", x -> r.param("token").equals(text(x, "token"))
                    || !r.param("id").isEmpty() && r.param("id").equals(text(x, "id")));
            if (u == null) return fail("登录失效，请退出重新登录！");
            String code = "RX" + text(u, "id") + "-" + Long.toHexString(random.nextLong() & 0xffffffffL);
            rows("doorCodes").add(obj("code", code, "userId", text(u, "id"), "createTime", now()));
            // HomeFragment draws data.code itself; QRCodeActivity (which sends id) shows it as a picture:
            // the address of the code drawn as a QR.
            if (r.param("id").isEmpty()) return ok("", obj("code", code));
            uploads.put("upload/door/" + code + ".png", Server.qr(code));
            return ok("", obj("code", r.base + "upload/door/" + code + ".png"));
        });
        // misc
        routes.put(A + "addviceSave.do", r -> {
            if (r.param("content").isEmpty()) return fail("反馈意见不能为空");
            if (find("parks", r.param("parkId")) == null) return fail("园区不存在");
            rows("advices").add(record(r, "userId", "parkId", "type", "phone", "companyName", "content"));
            return ok("提交成功，感谢您的反馈", null);
        });
        routes.put(A + "getAppPackage.do", r -> ok("", seed.getAsJsonObject("app")));
        routes.put(A + "addUserDevice.do", r -> {
            rows("devices").add(record(r, "brand", "phoneType", "systemVersion", "appVersion", "userId", "source"));
            return ok("", null);
        });
        routes.put(A + "pageViewCount.do", this::viewCount);
        // consultations: the user's threads and messages (asker = promoterId, staff = answerId); status 1 = answered, unread
        routes.put(A + "queryNewZiXun.do", r -> ok("", array(rows("consultations", c -> !r.param("id").isEmpty()
                && (r.param("id").equals(text(c, "promoterId")) || r.param("id").equals(text(c, "answerId")))))));
        routes.put("front/consultation/replyUpload.do", r -> {
            if (user(r.param("id")) == null) return fail("请重新登录");
            if (r.param("content").isEmpty()) return fail("咨询内容不能为空");
            JsonObject thread = find("consultations", r.param("titleId"));
            JsonObject staff = first("users", u -> number(u, "roleId") == 5);
            JsonObject c = record(r, "topic", "content");
            c.addProperty("id", newId());
            c.addProperty("promoterId", r.param("id"));
            c.addProperty("replyId", r.param("id"));
            c.addProperty("answerId", thread != null ? text(thread, "answerId") : staff == null ? "" : text(staff, "id"));
            c.addProperty("titleId", thread == null ? text(c, "id") : text(thread, "id"));
            c.addProperty("status", 0);
            c.addProperty("contentSendTime", now());
            rows("consultations").add(c);
            return ok("发送成功", null);
        });
        routes.put("front/consultation/answerUpload.do", r -> {
            JsonObject thread = find("consultations", r.param("titleId"));
            if (thread == null || !r.param("id").equals(text(thread, "answerId"))) return fail("您无此权限");
            if (r.param("content").isEmpty()) return fail("咨询内容不能为空");
            JsonObject c = record(r, "content");
            c.addProperty("id", newId());
            c.addProperty("topic", text(thread, "topic"));
            c.addProperty("promoterId", text(thread, "promoterId"));
            c.addProperty("answerId", r.param("id"));
            c.addProperty("titleId", text(thread, "titleId").isEmpty() ? text(thread, "id") : text(thread, "titleId"));
            c.addProperty("status", 1);
            c.addProperty("contentSendTime", now());
            rows("consultations").add(c);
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
        routes.put(A + "parkList.do", r -> obj("parkList", array(rows("parks"))));
        routes.put(A + "yuanquDetail.do", r -> {
            JsonObject park = find("parks", r.param("pid"));
            if (park == null) return fail("园区不存在");
            return obj("park", park, "activity", array(map(rows("activities", a -> text(park, "id").equals(text(a, "parkId"))),
                    a -> activity(a, r.param("id")))));
        });
        routes.put(A + "activityList.do", r -> page(map(rows("activities", a -> matches(r, a, "name", "address")),
                a -> activity(a, r.param("id"))), r, "activityList"));
        routes.put(A + "newList.do", r -> news(r, "news"));
        routes.put(A + "policyList.do", r -> news(r, "policy"));
        routes.put(A + "noticeList.do", r -> news(r, "notice"));
        routes.put(A + "newDetail.do", r -> {
            JsonObject item = find("news", r.param("newId"));
            return item == null ? fail("内容不存在") : view(item);
        });
        routes.put(A + "activityDetail.do", this::activityDetail);
        routes.put(A + "activityEnroll.do", this::enroll);
        routes.put(A + "EnrollList.do", r -> page(map(rows("enrollments", e -> r.param("activityId").equals(text(e, "activityId"))),
                this::enrolment), r, "enrollList"));
        routes.put(A + "myActivity.do", r -> page(map(rows("activities", a -> enrolled(a, r.param("id"))),
                a -> activity(a, r.param("id"))), r, "activityList"));
        routes.put(A + "advanceYuanQu.do", r -> {
            if (find("parks", r.param("parkId")) == null) return fail("请选择园区");
            if (r.param("appdate").isEmpty() || r.param("linkman").isEmpty() || r.param("linkphone").isEmpty()) return fail("请填写预约信息");
            JsonObject booking = record(r, "parkId", "appdate", "linkman", "linkphone", "company", "appNum", "remark");
            booking.addProperty("comPlanFile", upload(r, "comPlanFile", "plan"));
            rows("parkBookings").add(booking);
            return ok("预约成功", null);
        });
        // services and orders
        routes.put(F + "fwIndex.do", r -> obj("fhList", array(map(rows("flows", f -> "fh".equals(text(f, "group"))), this::function)),
                "wyList", array(map(rows("flows", f -> "wy".equals(text(f, "group"))), this::function))));
        routes.put(F + "fuhualist.do", r -> {
            JsonObject flow = find("flows", r.param("flowId"));
            if (flow == null) return fail("服务不存在");
            return obj("flowName", text(flow, "name"), "opList", array(map(rows("flows",
                    f -> text(flow, "id").equals(text(f, "parentId"))), this::function)));
        });
        routes.put(F + "toFuhuaDetail.do", r -> {
            JsonObject flow = find("flows", r.param("flowId"));
            if (flow == null) return fail("服务不存在");
            return obj("listNode", nodes(flow), "departmentList", array(rows("departments")), "summary", text(flow, "summary"));
        });
        routes.put(A + "processStart.do", r -> submit(r, find("flows", r.param("id")), r.param("preUserId"),
                "topic", "companyName", "contractname", "contracttel", "remark"));
        routes.put(F + "wuyefuwusave.do", r -> submit(r, find("flows", r.param("businessId")), r.param("preUserId"),
                "content", "planStartTime", "planEndTime", "remark"));
        routes.put("front/orderForm/saveDecoration.do", routes.get(F + "wuyefuwusave.do"));
        routes.put(A + "huiyishi.do", this::meetingRooms);
        routes.put(A + "huiyishisave.do", this::bookMeeting);
        routes.put(A + "getRoomNoByUserId.do", r -> {
            JsonObject contract = contract(user(r.param("preUserId")));
            return contract == null ? fail("未找到您的房间号") : ok("", obj("roomNo", text(contract, "buildNo") + text(contract, "roomNo")));
        });
        routes.put(F + "myTodo.do", r -> page(orders(r, todo(r.param("managersId"))), r, "dataList"));
        routes.put(F + "myDone.do", r -> page(orders(r, done(r.param("managersId"))), r, "dataList"));
        routes.put(F + "wuyemytodo.do", r -> page(orders(r, todo(r.param("preUserId"))), r, "dataList"));
        routes.put(F + "wuyemydone.do", r -> page(orders(r, done(r.param("preUserId"))), r, "dataList"));
        routes.put(F + "myDoneNum.do", r -> counts(done(r.param("managersId"))));
        routes.put(A + "myOrderNum.do", r -> counts(o -> r.param("preUserId").equals(text(o, "createId"))));
        routes.put(A + "myOrder.do", this::myOrders);
        routes.put(A + "getHistoryOrderList.do", this::myOrders);
        routes.put(A + "myBusiness.do", r -> page(orders(r, mine(r, "工商服务")), r, "businessList"));
        routes.put(A + "myLaw.do", r -> page(orders(r, mine(r, "法律")), r, "lawList"));
        routes.put(F + "myTodoDetail.do", this::orderDetail);
        routes.put(F + "processPass.do", r -> act(r, (o, u) -> {
            for (String key : new String[] {"content", "remark", "remark2"}) {
                if (!r.param(key).isEmpty()) o.addProperty(key, r.param(key));
            }
            if (r.files.containsKey("file")) o.addProperty("picture1", upload(r, "file", "order"));
            pass(o, u);
            return ok("处理成功", null);
        }));
        routes.put(F + "processNoPass.do", r -> act(r, (o, u) -> {
            o.addProperty("remark2", r.param("remark2"));
            close(o, u, 6, "驳回：" + r.param("remark2"));
            return ok("已驳回", null);
        }));
        routes.put(A + "cancelOrder.do", r -> {
            JsonObject o = find("orders", r.param("orderId"));
            if (o == null) return fail("订单不存在");
            if (number(o, "state") > 2) return fail("订单已结束，不能作废");
            close(o, user(text(o, "createId")), 4, "作废订单");
            return ok("订单已作废", null);
        });
        routes.put(A + "preactOverMeeting.do", r -> {
            JsonObject o = find("orders", r.param("orderId"));
            if (o == null) return fail("订单不存在");
            if (number(o, "serviceType") != 1 || number(o, "state") != 2) return fail("只有已审核的会议可以提前结束");
            LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
            LocalDateTime start = LocalDateTime.parse(text(o, "planStartTime"), SLASH);
            if (now.isBefore(LocalDateTime.parse(text(o, "planEndTime"), SLASH))) {
                o.addProperty("planEndTime", (now.isAfter(start) ? now : start).format(SLASH));
            }
            close(o, user(text(o, "createId")), 7, "提前结束会议");
            return ok("会议已结束", null);
        });
        // order search pickers
        routes.put(A + "getFuhuaAllList.do", r -> ok("", obj("companyList", array(map(rows("companies"),
                c -> obj("id", text(c, "id"), "companyName", text(c, "companyName")))), "fuhuaIsEnableList",
                array(map(rows("flows", f -> !f.has("parentId")), this::idName)))));
        routes.put(A + "getFuhuaChildrenList.do", r -> ok("", array(map(rows("flows",
                f -> r.param("parentId").equals(text(f, "parentId"))), this::idName))));
        routes.put(A + "getFuhuaNodeList.do", r -> {
            JsonObject flow = find("flows", r.param("businessId"));
            return flow == null ? fail("流程为空") : ok("", array(map(objects(nodes(flow)), this::idName)));
        });
        routes.put(A + "getDepartmentList.do", r -> ok("", array(map(rows("departments"), this::idName))));
        routes.put(A + "getSubFlowUserList.do", r -> ok("", array(map(handlers(r.param("subFlowId")), this::person))));
        routes.put(A + "getDepartmentUserList.do", r -> {
            JsonObject u = user(r.param("userId"));
            List<JsonObject> users = r.param("subFlowId").isEmpty() && r.param("liuchengDirector").isEmpty() && u != null
                    ? rows("users", x -> text(u, "companyId").equals(text(x, "companyId"))) : handlers(r.param("subFlowId"));
            return obj("departmentUserList", array(map(users, this::userView)));
        });
        // company, employees
        routes.put(A + "myCompany.do", r -> {
            JsonObject u = user(r.param("id"));
            JsonObject c = company(u);
            return page(c == null ? new ArrayList<>() : map(rows("contracts", k -> text(c, "id").equals(text(k, "companyId"))),
                    k -> obj("id", text(k, "id"), "companyName", text(c, "companyName"), "status", number(k, "state"),
                            "begindate", text(k, "begindate"), "enddate", text(k, "enddate"), "park", text(k, "inpark"),
                            "room", text(k, "buildNo") + text(k, "roomNo"))), r, "companyList");
        });
        routes.put(A + "myCompanyDetail.do", r -> {
            JsonObject k = find("contracts", r.param("conId"));
            JsonObject c = k == null ? null : find("companies", text(k, "companyId"));
            if (c == null) return fail("企业不存在");
            JsonObject out = view(c);
            out.addProperty("conId", text(k, "id"));
            out.addProperty("park", text(k, "inpark"));
            out.addProperty("room", text(k, "buildNo") + text(k, "roomNo"));
            out.addProperty("begindate", text(k, "begindate"));
            out.addProperty("enddate", text(k, "enddate"));
            out.addProperty("status", number(k, "state"));
            return out;
        });
        routes.put(A + "myStaff.do", r -> {
            JsonObject u = user(r.param("id"));
            int inState = r.intParam("inState", 4);
            return page(u == null ? new ArrayList<>() : map(rows("users", x -> !text(u, "companyId").isEmpty()
                    && text(u, "companyId").equals(text(x, "companyId")) && number(x, "inState") == inState), this::userView), r, "userlist");
        });
        routes.put(A + "myStaffDetail.do", r -> {
            JsonObject u = user(r.param("staffId"));
            return u == null ? fail("员工不存在") : userView(u);
        });
        routes.put(A + "getUser.do", r -> {
            JsonObject u = user(r.param("id"));
            return u == null ? fail("用户不存在") : userView(u);
        });
        routes.put(A + "editUser.do", r -> {
            JsonObject me = user(r.param("id"));
            JsonObject staff = user(r.param("operationId"));
            if (staff == null) return fail("员工不存在");
            if (staff == me) {
                for (String key : new String[] {"realName", "email", "job"}) {
                    if (r.params.containsKey(key)) me.addProperty(key, r.param(key));
                }
                return ok("保存成功", null);
            }
            if (me == null || number(me, "roleId") != 2 || !text(me, "companyId").equals(text(staff, "companyId"))) return fail("您无此权限");
            if (!r.param("job").isEmpty()) staff.addProperty("job", r.param("job"));
            if (r.intParam("inState", 0) == 3 || r.intParam("inState", 0) == 4) staff.addProperty("inState", r.intParam("inState", 0));
            return ok("保存成功", null);
        });
        routes.put(A + "myExtranceList.do", r -> {
            JsonObject u = user(r.param("extranceId"));
            JsonObject out = page(map(rows("doors", d -> r.param("extranceId").equals(text(d, "userId"))), this::view), r, "entrance");
            out.addProperty("userName", u == null ? "" : text(u, "realName"));
            return out;
        });
        routes.put(A + "myMain.do", r -> {
            JsonObject u = user(r.param("id"));
            if (u == null) return fail("请重新登录");
            JsonObject c = company(u);
            return obj("user", userView(u), "todoCount", rows("orders", todo(r.param("id"))).size(),
                    "orderCount", rows("orders", o -> r.param("id").equals(text(o, "createId"))).size(),
                    "gsCount", rows("orders", mine(r, "工商服务")).size(), "faluCount", rows("orders", mine(r, "法律")).size(),
                    "rentCount", c == null ? 0 : rows("rents", x -> text(c, "id").equals(text(x, "companyId"))).size());
        });
        // projects, tutors, investors
        routes.put(A + "addProject.do", this::addProject);
        routes.put(A + "myProject.do", r -> page(rows("projects", p -> r.param("id").equals(text(p, "userId"))), r, "projectList"));
        routes.put(A + "projectList.do", r -> page(rows("projects", p -> number(p, "examine") == 1), r, "projectList"));
        routes.put(A + "myProjectDetail.do", r -> {
            JsonObject p = find("projects", r.param("pId"));
            return p == null ? fail("项目不存在") : view(p);
        });
        routes.put(A + "investorList.do", r -> page(rows("people", p -> !"org".equals(text(p, "kind")) && number(p, "state") == 1),
                r, "InvestorList"));
        routes.put(A + "organizationList.do", r -> page(rows("people", p -> "org".equals(text(p, "kind")) && number(p, "state") == 1),
                r, "organizationList"));
        routes.put(A + "investorDetail.do", r -> {
            JsonObject p = find("people", r.param("inveId"));
            return p == null ? fail("信息不存在") : view(p);
        });
        routes.put(A + "beInvestor.do", this::beInvestor);
        // open labs, road shows
        routes.put(A + "getOpenLabList.do", r -> {
            JsonObject out = page(rows("labs", l -> r.param("flowId").isEmpty() || r.param("flowId").equals(text(l, "flowId"))), r, "openLabList");
            out.addProperty("flowId", r.param("flowId"));
            return ok("", out);
        });
        routes.put(A + "applOpenLabApplication.do", this::applyLab);
        routes.put(A + "roadshowApplication.do", this::applyRoadShow);
        // rent
        routes.put(A + "myRent.do", r -> {
            JsonObject c = company(user(r.param("id")));
            return page(c == null ? new ArrayList<>() : rows("rents", x -> text(c, "id").equals(text(x, "companyId"))), r, "rentList");
        });
        routes.put(A + "getMyContractByUserId.do", r -> {
            JsonObject k = contract(user(r.param("preUserId")));
            return k == null ? fail("您所在的企业，已没有租赁合同了！") : ok("", view(k));
        });
        routes.put("front/orderForm/retire.do", this::retire);
        routes.put("front/orderForm/getRentOrGoRentStatus.do", r -> {
            JsonObject k = contract(user(r.param("createId")));
            if (k == null) return fail("您所在的企业，已没有租赁合同了！");
            boolean open = openOrder(k, 22);
            JsonObject out = ok(open ? "已有续租申请正在处理" : "", obj("flag", !open));
            return out;
        });
        routes.put("front/orderForm/backRentOrGoRentForApp.do", this::renew);
        routes.put(A + "myRentDetail.do", r -> {
            JsonObject o = find("rents", r.param("orderId"));
            if (o == null) o = find("orders", r.param("orderId"));
            if (o == null) return fail("订单不存在");
            JsonObject rent = view(o);
            JsonObject k = find("contracts", text(o, "contractId"));
            if (k != null) rent.add("contract", view(k));
            return ok("", obj("curStatus", number(o, "state"), "rent", rent, "fplxList", seed.get("fplx")));
        });
        routes.put(A + "myRentSave.do", r -> {
            JsonObject o = find("rents", r.param("orderId"));
            if (o == null) return fail("账单不存在");
            if (number(o, "state") != 0) return fail("该账单已提交缴费");
            if (r.param("fplx").isEmpty()) return fail("请选择发票类型");
            if (!r.files.containsKey("file")) return fail("请上传缴费凭证");
            o.addProperty("fplx", r.param("fplx"));
            o.addProperty("picture1", upload(r, "file", "rent"));
            o.addProperty("state", 1);
            o.addProperty("orderState", "待确认");
            return ok("缴费凭证已提交，等待确认", null);
        });
        // video
        routes.put(A + "getZhiBoOrLuBoList.do", r -> {
            JsonObject out = page(rows("videos", v -> r.param("activityType").equals(text(v, "activityType"))), r, "videoList");
            out.add("zblxList", seed.get("zblx"));
            return ok("", out);
        });
        routes.put(A + "getZhiBoOrLuBoDetail.do", r -> {
            JsonObject v = find("videos", r.param("activityId"));
            return v == null ? fail("视频不存在") : ok("", obj("zhiBo", v, "zblxList", seed.get("zblx")));
        });
        routes.put(A + "getUserCommentList.do", r -> {
            List<JsonObject> rows = rows("comments", c -> r.param("vid").equals(text(c, "vid")));
            rows.sort(Comparator.comparing((JsonObject c) -> text(c, "update_time")).reversed());
            return ok("", page(rows, r, "rows"));
        });
        routes.put(A + "saveComment.do", r -> {
            JsonObject u = user(r.param("uid"));
            if (find("videos", r.param("vid")) == null) return fail("视频不存在");
            if (u == null) return fail("请重新登录");
            if (r.param("content").isEmpty()) return fail("评论内容不能为空");
            rows("comments").add(obj("id", newId(), "vid", r.param("vid"), "uid", text(u, "id"), "username", text(u, "realName"),
                    "headimg", text(u, "header"), "content", r.param("content"), "update_time", now()));
            return ok("评论成功", null);
        });
        // files, yellow pages
        routes.put(A + "getShareFileList.do", r -> {
            JsonObject out = page(rows("files", f -> text(f, "comName").contains(r.param("comName"))), r, "fileList");
            out.add("gxwjList", array(rows("files", f -> f.get("shared").getAsBoolean())));
            return ok("", out);
        });
        routes.put(A + "yellowPagesList.do", r -> page(rows("yellowPages", y -> (r.param("type").isEmpty()
                || r.param("type").equals(text(y, "type"))) && text(y, "comName").contains(r.param("comName"))), r, "pagesList"));
    }

    // ---------------------------------------------------------------- accounts

    private Object login(Req r) {
        JsonObject u = userByName(r.param("userName"));
        if (r.param("userName").isEmpty() || r.param("password").isEmpty()) return fail("请输入账号和密码");
        if (u == null || !text(u, "password").equals(r.params.get("password"))) return fail("账号或密码错误");
        u.addProperty("token", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        return ok("登录成功", userView(u));
    }

    private Object sendCode(Req r, String purpose) {
        String phone = r.param("phone");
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
        String phone = r.param("phone");
        if (phone.isEmpty() || r.params.getOrDefault("password", "").isEmpty() || r.param("realName").isEmpty()) {
            return fail("请填写手机号、密码和真实姓名");
        }
        if (userByName(phone) != null) return fail("该手机号已注册");
        if (!r.param("code").equals(smsCodes.get("regist:" + phone))) return fail("短信验证码错误");
        if (!r.param("imgCode").equals(captcha)) return fail("图片验证码错误");
        captcha = null;
        smsCodes.remove("regist:" + phone);
        rows("users").add(obj("id", newId(), "userName", phone, "phone", phone, "password", r.params.get("password"),
                "realName", r.param("realName"), "sex", "1", "roleId", 1, "companyId", "", "post", "", "job", "", "number", "",
                "isDepartDirector", 0, "isLiuChengDirector", 0, "state", 1, "inState", 4, "header", ""));
        return ok("注册成功", null);
    }

    // ---------------------------------------------------------------- home

    private Object loginHome(Req r) {
        JsonObject u = user(r.param("id"));
        if (u == null) return fail("请重新登录");
        JsonObject links = seed.getAsJsonObject("links");
        return obj("parkList", array(rows("parks")),
                "activityList", array(map(rows("activities"), a -> activity(a, r.param("id")))),
                "newsList", array(newsOf("news")), "policyList", array(newsOf("policy")), "noticeList", array(newsOf("notice")),
                "flow", array(map(rows("flows", f -> !f.has("parentId") && Arrays.asList(0, 1, 2, 4, 5).contains(number(f, "serviceType"))),
                        this::function)),
                "questionnaire", obj("link", r.base + text(links, "questionnaire")),
                "companyQuestion", obj("link", r.base + text(links, "companyQuestion")));
    }

    private List<JsonObject> newsOf(String kind) {
        List<JsonObject> rows = rows("news", n -> kind.equals(text(n, "kind")));
        rows.sort(Comparator.comparing((JsonObject n) -> text(n, "createTime")).reversed());
        return rows;
    }

    /** All three news kinds are read by the app under "newsList"; activityId picks the news of one activity. */
    private Object news(Req r, String kind) {
        return page(newsOf(kind).stream().filter(n -> matches(r, n, "title", "summary")
                && (r.param("activityId").isEmpty() || r.param("activityId").equals(text(n, "activityId")))).collect(Collectors.toList()), r, "newsList");
    }

    private Object viewCount(Req r) {
        String table = Map.of("1", "parks", "2", "news", "3", "activities", "5", "videos", "6", "people", "7", "projects")
                .get(r.param("type"));
        JsonObject item = table == null ? null : find(table, r.param("urlId"));
        if (item == null) return fail("内容不存在");
        item.addProperty("view", number(item, "view") + 1);
        return ok("", null);
    }

    private JsonObject activity(JsonObject a, String userId) {
        JsonObject out = view(a);
        LocalDateTime now = LocalDateTime.now();
        out.addProperty("status", now.isBefore(LocalDateTime.parse(text(a, "begindate"), TIME)) ? 0
                : now.isAfter(LocalDateTime.parse(text(a, "enddate"), TIME)) ? 2 : 1);
        int count = rows("enrollments", e -> text(a, "id").equals(text(e, "activityId"))).size();
        out.addProperty("yibaomingNum", count);
        out.addProperty("resgisterNum", count);
        out.addProperty("isBaoming", enrolled(a, userId) ? 1 : 0);
        JsonObject park = find("parks", text(a, "parkId"));
        out.addProperty("parkName", park == null ? "" : text(park, "parkName"));
        return out;
    }

    private boolean enrolled(JsonObject a, String userId) {
        return first("enrollments", e -> text(a, "id").equals(text(e, "activityId")) && userId.equals(text(e, "userId"))) != null;
    }

    private JsonObject enrolment(JsonObject e) {
        JsonObject out = view(e);
        JsonObject u = user(text(e, "userId"));
        JsonObject c = company(u);
        out.addProperty("realName", u == null ? "" : text(u, "realName"));
        out.addProperty("userName", u == null ? "" : text(u, "userName"));
        out.addProperty("header", u == null ? "" : text(u, "header"));
        out.addProperty("companyName", c == null ? "" : text(c, "companyName"));
        return out;
    }

    private Object activityDetail(Req r) {
        JsonObject a = find("activities", r.param("activityId"));
        if (a == null) return fail("活动不存在");
        return obj("activity", activity(a, r.param("id")), "hdlxList", seed.get("hdlx"), "hdxct", a.get("_hdxct"),
                "enrollList", array(map(rows("enrollments", e -> text(a, "id").equals(text(e, "activityId"))), this::enrolment)));
    }

    private Object enroll(Req r) {
        JsonObject a = find("activities", r.param("activityId"));
        if (a == null) return fail("活动不存在");
        if (user(r.param("id")) == null) return fail("请先登录");
        if (number(activity(a, r.param("id")), "status") != 0) return fail("活动已开始或已结束，不能报名");
        if (enrolled(a, r.param("id"))) return fail("您已报名");
        rows("enrollments").add(obj("id", newId(), "activityId", text(a, "id"), "userId", r.param("id"), "enroller", r.param("enroller"),
                "enrolldate", now()));
        return ok("报名成功", null);
    }

    // ---------------------------------------------------------------- orders

    private Object submit(Req r, JsonObject flow, String userId, String... keys) {
        JsonObject u = user(userId);
        if (flow == null || !flow.has("nodes")) return fail("服务不存在");
        if (u == null) return fail("请重新登录");
        JsonObject fields = record(r, keys);
        if (text(fields, "topic").isEmpty() && text(fields, "content").isEmpty()) return fail("申请内容不能为空");
        JsonObject department = find("departments", r.param("department"));
        if (department != null) {
            fields.addProperty("department", text(department, "name"));
            fields.addProperty("departmentId", text(department, "id"));
        }
        if (r.files.containsKey("file")) fields.addProperty("picture1", upload(r, "file", "order"));
        for (String key : new String[] {"picture1", "picture2", "picture3"}) {
            // the renovation form's files, kept under their own names so that the order shows them
            Server.Upload file = r.files.get(key);
            if (file == null) continue;
            fields.addProperty(key, "upload/decorate/" + newId() + "/" + file.fileName.replaceAll(".*[/\\\\]", ""));
            uploads.put(text(fields, key), file.data);
        }
        newOrder(flow, u, fields);
        return ok("申请已提交", null);
    }

    /** Files a new order of the flow at its first node; fields holds what the form sent. */
    private JsonObject newOrder(JsonObject flow, JsonObject u, JsonObject fields) {
        JsonObject category = flow.has("parentId") ? find("flows", text(flow, "parentId")) : flow;
        JsonObject c = company(u);
        JsonObject o = obj("id", fields.has("id") ? text(fields, "id") : newId(), "_flow", text(flow, "id"),
                "flowName", text(category, "name"), "serviceType", number(flow, "serviceType"), "createId", text(u, "id"),
                "creater", text(u, "realName"), "companyId", text(u, "companyId"), "companyName", c == null ? "" : text(c, "companyName"),
                "starttime", now(), "state", 0, "_node", 0, "_doneBy", new JsonArray(), "money", 0);
        fields.entrySet().forEach(e -> {
            if (!e.getValue().isJsonPrimitive() || !e.getValue().getAsString().isEmpty()) o.add(e.getKey(), e.getValue());
        });
        rows("orders").add(o);
        log(o, u, "提交申请");
        status(o);
        return o;
    }

    private JsonArray nodes(JsonObject flowOrOrder) {
        JsonObject flow = flowOrOrder.has("_flow") ? find("flows", text(flowOrOrder, "_flow")) : flowOrOrder;
        return flow.has("nodes") ? flow.getAsJsonArray("nodes") : new JsonArray();
    }

    private JsonObject node(JsonObject o) {
        return nodes(o).get(Math.min(number(o, "_node"), nodes(o).size() - 1)).getAsJsonObject();
    }

    private void status(JsonObject o) {
        boolean open = number(o, "state") <= 2;
        JsonObject handler = user(text(node(o), "managersId"));
        o.addProperty("nodeId", open ? text(node(o), "name") : CLOSED.get(number(o, "state")));
        o.addProperty("integral", open && handler != null ? text(handler, "realName") : "");
    }

    private void log(JsonObject o, JsonObject u, String text) {
        rows("logs").add(obj("id", newId(), "orderId", text(o, "id"), "flowId", text(o, "_flow"), "createId", u == null ? "" : text(u, "realName"),
                "logContent", text, "createTime", now()));
    }

    /** The current handler passes the order to the next node; after the last one it is done. */
    private void pass(JsonObject o, JsonObject u) {
        log(o, u, text(node(o), "name") + "：通过" + (text(o, "remark2").isEmpty() ? "" : "，" + text(o, "remark2")));
        o.getAsJsonArray("_doneBy").add(text(u, "id"));
        int next = number(o, "_node") + 1;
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
        if (u != null && !text(u, "id").equals(text(o, "createId"))) o.getAsJsonArray("_doneBy").add(text(u, "id"));
        o.addProperty("state", state);
        status(o);
    }

    /** What a finished order changes outside itself. */
    private void finish(JsonObject o) {
        JsonObject ref = o.has("_ref") ? find(text(o, "_ref").split(":")[0], text(o, "_ref").split(":")[1]) : null;
        JsonObject contract = find("contracts", text(o, "contractId"));
        switch (number(o, "serviceType")) {
            case 25: ref.addProperty("examine", 1); break;
            case 26: case 27: ref.addProperty("state", 1); break;
            case 24: o.getAsJsonObject("_lab").addProperty("status", 1); break;
            case 23: contract.addProperty("state", 0); contract.addProperty("enddate", text(o, "planEndTime") + " 00:00:00"); break;
            case 22: contract.addProperty("enddate", text(o, "planEndTime") + " 00:00:00"); break;
            default: break;
        }
    }

    /** processPass / processNoPass: only the handler of the order's current node may act. */
    private Object act(Req r, java.util.function.BiFunction<JsonObject, JsonObject, Object> action) {
        JsonObject o = find("orders", r.param("orderId"));
        JsonObject u = user(r.param("preUserId"));
        if (o == null) return fail("订单不存在");
        if (number(o, "state") > 2) return fail("订单已" + CLOSED.get(number(o, "state")).substring(1));
        if (u == null || !text(node(o), "managersId").equals(text(u, "id"))) return fail("您不是当前节点的处理人");
        return action.apply(o, u);
    }

    private Predicate<JsonObject> todo(String userId) {
        return o -> number(o, "state") <= 2 && text(node(o), "managersId").equals(userId);
    }

    private Predicate<JsonObject> done(String userId) {
        return o -> o.getAsJsonArray("_doneBy").contains(new com.google.gson.JsonPrimitive(userId));
    }

    private Predicate<JsonObject> mine(Req r, String category) {
        return o -> r.param("id").equals(text(o, "createId")) && category.equals(text(o, "flowName"));
    }

    /** Orders matching the test, newest first, narrowed by the list filters the app sends. */
    private List<JsonObject> orders(Req r, Predicate<JsonObject> test) {
        List<JsonObject> out = rows("orders", test.and(o -> (r.param("flowName").isEmpty() || r.param("flowName").equals(text(o, "flowName")))
                && (r.param("serviceType").isEmpty() || r.param("serviceType").equals(text(o, "serviceType")))
                && (r.param("flowid").isEmpty() || r.param("flowid").equals(text(o, "_flow")))));
        out.sort(Comparator.comparing((JsonObject o) -> text(o, "starttime")).reversed());
        return map(out, this::orderView);
    }

    private JsonObject orderView(JsonObject o) {
        JsonObject out = view(o);
        out.addProperty("businessId", text(find("flows", text(o, "_flow")), "name"));
        return out;
    }

    private JsonObject counts(Predicate<JsonObject> test) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        CATEGORIES.forEach(c -> counts.put(c, 0));
        rows("orders", test).forEach(o -> counts.computeIfPresent(text(o, "flowName"), (k, v) -> v + 1));
        JsonArray data = new JsonArray();
        counts.forEach((name, num) -> data.add(obj("fromName", name, "num", num)));
        return ok("", data);
    }

    /** My orders of one category, or (with "state") the search of ConditionActivity. */
    private Object myOrders(Req r) {
        JsonObject u = user(r.param("id"));
        if (u == null) return fail("请重新登录");
        String me = text(u, "id");
        Predicate<JsonObject> test;
        if (r.param("state").isEmpty()) {
            test = o -> me.equals(text(o, "createId"));
        } else {
            boolean director = number(u, "isLiuChengDirector") == 1 || number(u, "isDepartDirector") == 1;
            test = o -> (director || me.equals(text(o, "createId")) || done(me).test(o) || todo(me).test(o))
                    && (r.param("state").equals("1") == (number(o, "state") <= 2))
                    && (r.param("dingdan").isEmpty() || r.param("dingdan").equals(text(o, "createId")))
                    && (r.param("liucheng").isEmpty() || objects(nodes(o)).stream().anyMatch(n -> r.param("liucheng").equals(text(n, "managersId"))))
                    && (r.param("department").isEmpty() || r.param("department").equals(text(o, "departmentId"))
                        || r.param("department").equals(text(find("departments", text(o, "departmentId")), "directorId")))
                    && (r.param("companyId").isEmpty() || r.param("companyId").equals(text(o, "companyId")))
                    && (r.param("parentId").isEmpty() || r.param("parentId").equals(text(find("flows", text(o, "_flow")), "parentId"))
                        || r.param("parentId").equals(text(o, "_flow")))
                    && (r.param("businessId").isEmpty() || r.param("businessId").equals(text(o, "_flow")))
                    && (r.param("nodeId").isEmpty() || (number(o, "state") <= 2 && r.param("nodeId").equals(text(node(o), "id"))))
                    && (r.param("starttime").isEmpty() || day(text(o, "starttime")).compareTo(day(r.param("starttime"))) >= 0)
                    && (r.param("endTime").isEmpty() || day(text(o, "starttime")).compareTo(day(r.param("endTime"))) <= 0);
        }
        JsonObject out = page(orders(r, test), r, "orderList");
        out.add("user", obj("isDepartDirector", number(u, "isDepartDirector"), "isLiuChengDirector", number(u, "isLiuChengDirector")));
        return out;
    }

    private Object orderDetail(Req r) {
        JsonObject o = find("orders", r.param("orderId"));
        if (o == null) return fail("订单不存在");
        String me = r.param("preUserId").isEmpty() ? r.param("id") : r.param("preUserId");
        boolean handler = todo(me).test(o);
        JsonObject data = orderView(o);
        data.addProperty("isCreater", me.equals(text(o, "createId")) ? 1 : 0);
        data.addProperty("isManagersId", handler ? 1 : 0);
        data.addProperty("isFirstNode", number(o, "_node") == 0 ? 1 : 0);
        data.addProperty("auth", handler ? 1 : 0);
        data.addProperty("nodeName", text(node(o), "name"));
        JsonObject flow = find("flows", text(o, "_flow"));
        JsonObject out = obj("auth", handler ? 1 : 0, "curNodeId", text(node(o), "id"), "curNodeSort", number(node(o), "nodeSort"),
                "listNode", nodes(o), "data", data, "summary", text(flow, "summary"),
                "rList", array(rows("logs", l -> text(o, "id").equals(text(l, "orderId")))));
        JsonObject room = find("meetingrooms", text(o, "meetingroomId"));
        if (room != null) {
            JsonObject floor = find("floors", text(room, "floorId"));
            out.addProperty("meetingRoomName", text(room, "name"));
            out.addProperty("roomNo", text(room, "roomNo"));
            out.addProperty("floorName", text(floor, "name"));
            out.addProperty("parkName", text(find("parks", text(floor, "parkId")), "parkName"));
        }
        JsonObject contract = find("contracts", text(o, "contractId"));
        if (contract != null) out.add("contract", view(contract));
        if (o.has("_lab")) {
            out.add("applOpenLab", o.get("_lab"));
            out.add("openLab", find("labs", text(o.getAsJsonObject("_lab"), "openLabId")));
        }
        if (o.has("_show")) {
            JsonObject show = o.getAsJsonObject("_show").deepCopy();
            show.addProperty("comment", text(o, "remark2"));
            out.add("roadshow", show);
        }
        return out;
    }

    // ---------------------------------------------------------------- meeting rooms

    private Object meetingRooms(Req r) {
        String day = r.param("time").isEmpty() ? LocalDate.now().toString() : r.param("time");
        JsonObject park = r.param("parkId").isEmpty() ? rows("parks").get(0) : find("parks", r.param("parkId"));
        if (park == null) return fail("园区不存在");
        List<JsonObject> floors = rows("floors", f -> text(park, "id").equals(text(f, "parkId")));
        JsonObject floor = r.param("floorId").isEmpty() ? (floors.isEmpty() ? null : floors.get(0)) : find("floors", r.param("floorId"));
        List<JsonObject> rooms = map(rows("meetingrooms", m -> floor != null && text(floor, "id").equals(text(m, "floorId"))), m -> {
            JsonObject out = view(m);
            out.addProperty("begindate", day + " " + text(m, "_open") + ":00");
            out.addProperty("enddate", day + " " + text(m, "_close") + ":00");
            out.add("time", array(map(bookings(text(m, "id"), day), o -> {
                JsonObject c = find("companies", text(o, "companyId"));
                return obj("start", text(o, "planStartTime").substring(11, 16), "end", text(o, "planEndTime").substring(11, 16),
                        "companyName", text(o, "companyName"), "simpleName", c == null ? text(o, "creater") : text(c, "simpleName"));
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
        return rows("orders", o -> roomId.equals(text(o, "meetingroomId")) && number(o, "state") != 4 && number(o, "state") != 6
                && text(o, "planStartTime").replace('/', '-').startsWith(day) && !text(o, "planStartTime").equals(text(o, "planEndTime")));
    }

    private Object bookMeeting(Req r) {
        JsonObject u = user(r.param("id"));
        JsonObject flow = find("flows", r.param("businessId"));
        JsonObject room = find("meetingrooms", r.param("meetingroomId"));
        if (u == null) return fail("请重新登录");
        if (flow == null || room == null) return fail("会议室不存在");
        if (number(room, "meetingroomstatus") != 0) return fail("该会议室不能预约");
        LocalDateTime start;
        LocalDateTime end;
        try {
            start = LocalDateTime.parse(r.param("planStartTime"), SLASH);
            end = LocalDateTime.parse(r.param("planEndTime"), SLASH);
        } catch (RuntimeException e) {
            return fail("请选择预约时间");
        }
        if (!start.isBefore(end)) return fail("结束时间须晚于开始时间");
        if (start.isBefore(LocalDateTime.now().minusMinutes(30))) return fail("时间已过期");
        if (java.time.Duration.between(start, end).toMinutes() > number(room, "temporal") * 60L) {
            return fail("预约时长不能超过" + number(room, "temporal") + "个小时");
        }
        if (start.toLocalTime().isBefore(java.time.LocalTime.parse(text(room, "_open")))
                || end.toLocalTime().isAfter(java.time.LocalTime.parse(text(room, "_close")))) {
            return fail("不在会议室开放时间内");
        }
        for (JsonObject o : bookings(text(room, "id"), start.toLocalDate().toString())) {
            if (start.isBefore(LocalDateTime.parse(text(o, "planEndTime"), SLASH))
                    && LocalDateTime.parse(text(o, "planStartTime"), SLASH).isBefore(end)) {
                return fail("时间已被占用，请重新选择");
            }
        }
        newOrder(flow, u, obj("meetingroomId", text(room, "id"), "planStartTime", start.format(SLASH),
                "planEndTime", end.format(SLASH), "serviceTime", r.param("serviceTime"), "remark", r.param("remark"),
                "content", text(room, "name") + " " + start.format(SLASH).substring(0, 16) + "-" + end.format(SLASH).substring(11, 16)));
        return ok("预约成功，请等待审核", null);
    }

    // ---------------------------------------------------------------- projects, investors, labs, road shows, rent

    private JsonObject flowOfType(int serviceType) {
        return first("flows", f -> number(f, "serviceType") == serviceType);
    }

    private Object addProject(Req r) {
        JsonObject u = user(r.param("id"));
        if (u == null) return fail("请重新登录");
        if (r.param("proname").isEmpty()) return fail("项目名称不能为空");
        JsonObject p = record(r, "proname", "field", "turn", "address", "alreadyFinancing", "plan", "applyMan", "remark",
                "planFinancing", "share", "advantage", "summary");
        p.addProperty("id", newId());
        p.addProperty("userId", text(u, "id"));
        p.addProperty("companyId", text(u, "companyId"));
        p.addProperty("applytime", now());
        p.addProperty("examine", 0);
        p.addProperty("picture", upload(r, "file", "project"));
        if (r.files.containsKey("planFiles")) p.addProperty("plan", upload(r, "planFiles", "plan"));
        rows("projects").add(p);
        newOrder(flowOfType(25), u, obj("topic", text(p, "proname"), "content", text(p, "summary"), "_ref", "projects:" + text(p, "id")));
        return ok("提交成功，请等待审核", null);
    }

    /** With a title it is a tutor application, else an investor one; approval lists the person. */
    private Object beInvestor(Req r) {
        JsonObject u = user(r.param("id"));
        if (u == null) return fail("请重新登录");
        boolean tutor = !r.param("titile").isEmpty();
        JsonObject p = record(r, "realName", "phone", "email", "titile", "incompany", "website", "preference", "cyfield",
                "gzfield", "moment", "money", "city", "experience", "remark", "header");
        p.addProperty("id", newId());
        p.addProperty("kind", tutor ? "tutor" : "investor");
        p.addProperty("userId", text(u, "id"));
        if (text(p, "realName").isEmpty()) p.addProperty("realName", text(u, "realName"));
        if (text(p, "phone").isEmpty()) p.addProperty("phone", text(u, "phone"));
        p.addProperty("name", text(p, "realName"));
        if (r.files.containsKey("file")) p.addProperty("header", upload(r, "file", "header"));
        p.addProperty("state", 0);
        rows("people").add(p);
        newOrder(flowOfType(tutor ? 26 : 27), u, obj("topic", text(p, "realName"), "content", text(p, "remark"),
                "_ref", "people:" + text(p, "id")));
        return ok("申请已提交，请等待审核", null);
    }

    private Object applyLab(Req r) {
        JsonObject lab = find("labs", r.param("openLabId"));
        JsonObject u = user(r.param("preUserId").isEmpty() ? r.param("applUserId") : r.param("preUserId"));
        if (lab == null) return fail("实验室不存在");
        if (u == null) return fail("请重新登录");
        if (r.param("applUserName").isEmpty() || r.param("applComName").isEmpty() || r.param("contact").isEmpty()) return fail("请填写申请信息");
        JsonObject appl = record(r, "openLabId", "applUserId", "applUserName", "applComName", "contact", "summary");
        appl.addProperty("id", newId());
        appl.addProperty("applTime", now());
        appl.addProperty("status", 0);
        newOrder(find("flows", text(lab, "flowId")), u, obj("topic", text(lab, "name"), "content", r.param("summary"),
                "contractname", r.param("applUserName"), "contracttel", r.param("contact"), "companyName", r.param("applComName"), "_lab", appl));
        return ok("申请成功", null);
    }

    private Object applyRoadShow(Req r) {
        JsonObject u = user(r.param("applUserId"));
        if (u == null) return fail("请重新登录");
        if (r.param("applUserName").isEmpty() || r.param("applComName").isEmpty() || r.param("contact").isEmpty()
                || r.param("introduct").isEmpty()) return fail("请填写申请信息");
        JsonObject show = record(r, "applUserId", "applUserName", "applComName", "contact", "introduct");
        show.addProperty("id", newId());
        show.addProperty("createTime", now());
        if (r.files.containsKey("businessPlanFile")) {
            show.addProperty("businessPlanName", r.files.get("businessPlanFile").fileName);
            show.addProperty("businessPlanUrl", upload(r, "businessPlanFile", "plan"));
        }
        newOrder(flowOfType(18), u, obj("topic", r.param("applComName"), "content", r.param("introduct"),
                "contractname", r.param("applUserName"), "contracttel", r.param("contact"), "_show", show));
        return ok("申请成功", null);
    }

    private JsonObject contract(JsonObject u) {
        return u == null ? null : first("contracts", k -> number(k, "state") == 1 && text(u, "companyId").equals(text(k, "companyId")));
    }

    private boolean openOrder(JsonObject contract, int serviceType) {
        return first("orders", o -> number(o, "serviceType") == serviceType && number(o, "state") <= 2
                && text(contract, "id").equals(text(o, "contractId"))) != null;
    }

    private Object retire(Req r) {
        JsonObject k = find("contracts", r.param("id"));
        JsonObject u = user(r.param("preUserId"));
        if (k == null || number(k, "state") != 1) return fail("您所在的企业，已没有租赁合同了！");
        if (u == null || !text(u, "companyId").equals(text(k, "companyId"))) return fail("您无此权限");
        if (r.param("retireReason").isEmpty()) return fail("请填写退租原因");
        String date = day(r.param("retireDate").isEmpty() ? text(k, "enddate") : r.param("retireDate"));
        if (date.compareTo(day(text(k, "begindate"))) < 0 || date.compareTo(day(text(k, "enddate"))) > 0) {
            return fail("您选择的日期不在合同日期范围内，请重新选择");
        }
        if (openOrder(k, 23)) return fail("已有退租申请正在处理");
        newOrder(flowOfType(23), u, obj("contractId", text(k, "id"), "topic", text(k, "inpark") + text(k, "roomNo"),
                "content", "退租原因：" + r.param("retireReason"), "remark", r.param("retireReason"), "retireState", r.param("state"),
                "planStartTime", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), "planEndTime", date.replace('-', '/')));
        return ok("退租申请已提交", null);
    }

    private Object renew(Req r) {
        JsonObject flow = find("flows", r.param("businessId"));
        JsonObject u = user(r.param("createId"));
        JsonObject k = contract(u);
        if (flow == null) return fail("服务不存在");
        if (k == null) return fail("您所在的企业，已没有租赁合同了！");
        if (openOrder(k, 22)) return fail("已有续租申请正在处理");
        LocalDate end = LocalDate.parse(text(k, "enddate").substring(0, 10), DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        newOrder(flow, u, obj("contractId", text(k, "id"), "topic", text(k, "inpark") + text(k, "roomNo"), "content", "续租一年",
                "planStartTime", end.plusDays(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")),
                "planEndTime", end.plusYears(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))));
        return ok("续租申请已提交", null);
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> rows(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> test) {
        return rows(table).stream().filter(test).collect(Collectors.toList());
    }

    private JsonObject first(String table, Predicate<JsonObject> test) {
        return rows(table).stream().filter(test).findFirst().orElse(null);
    }

    private JsonObject find(String table, String id) {
        return id == null || id.isEmpty() ? null : first(table, o -> id.equals(text(o, "id")));
    }

    private JsonObject user(String id) {
        return find("users", id);
    }

    private JsonObject userByName(String name) {
        return name.isEmpty() ? null : first("users", u -> name.equals(text(u, "userName")) || name.equals(text(u, "phone")));
    }

    private JsonObject company(JsonObject u) {
        return u == null ? null : find("companies", text(u, "companyId"));
    }

    private List<JsonObject> handlers(String flowId) {
        Set<String> ids = new HashSet<>();
        for (JsonObject flow : rows("flows", f -> f.has("nodes") && (flowId.isEmpty() || flowId.equals(text(f, "id"))))) {
            objects(flow.getAsJsonArray("nodes")).forEach(n -> ids.add(text(n, "managersId")));
        }
        return rows("users", u -> ids.contains(text(u, "id")));
    }

    private JsonObject userView(JsonObject u) {
        JsonObject out = view(u);
        out.remove("password");
        JsonObject c = company(u);
        out.addProperty("comName", c == null ? "" : text(c, "companyName"));
        return out;
    }

    private JsonObject function(JsonObject flow) {
        return obj("id", text(flow, "id"), "name", text(flow, "name"), "serviceType", number(flow, "serviceType"),
                "picture", text(flow, "picture"), "summary", text(flow, "summary"));
    }

    private JsonObject idName(JsonObject o) {
        return obj("id", text(o, "id"), "name", text(o, "name"));
    }

    private JsonObject person(JsonObject u) {
        return obj("id", text(u, "id"), "realName", text(u, "realName"));
    }

    private boolean matches(Req r, JsonObject o, String... keys) {
        return r.param("content").isEmpty() || Arrays.stream(keys).anyMatch(k -> text(o, k).contains(r.param("content")));
    }

    /** The copy the app sees: internal fields (starting with "_") left out. */
    private JsonObject view(JsonObject o) {
        JsonObject out = new JsonObject();
        o.entrySet().stream().filter(e -> !e.getKey().startsWith("_")).forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    private JsonObject page(List<JsonObject> rows, Req r, String key) {
        int size = 10;
        int pageId = Math.max(1, r.intParam("pageId", r.intParam("page", 1)));
        int from = Math.min(rows.size(), (pageId - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return obj(key, array(rows.subList(from, to)), "pager", obj("pageId", pageId, "pageSize", size,
                "rowCount", rows.size(), "pageCount", Math.max(1, (rows.size() + size - 1) / size), "startIndex", from, "endIndex", to));
    }

    /** The named parameters of a form, as a new record. */
    private JsonObject record(Req r, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.addProperty(key, r.param(key));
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

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int number(JsonObject o, String key) {
        try {
            return Integer.parseInt(text(o, key));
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
