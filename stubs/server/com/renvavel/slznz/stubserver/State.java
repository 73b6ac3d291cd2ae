// Stand-in for the app server's database: the stand-in server's in-memory state.
package com.renvavel.slznz.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory state of the stand-in server (stands in for the app server's database): users, orders, sign-ins,
 * collections, free live enrolments, access tokens, pumpkin balances and play counts.
 * Nothing here pays: only test code may mark an order paid or credit a balance, through the public fields.
 */
public class State {

    public static class User {
        public String id, phone, password, name, icon;
    }

    public static class Order {
        public String id, userId, targetId, targetName, price, payType, outTradeNo;
        public int status; // 1 paid, 2 unpaid
        public long time;
    }

    public final Map<String, User> users = new LinkedHashMap<String, User>();
    public final List<Order> orders = new ArrayList<Order>();
    public final Map<String, Set<String>> signs = new HashMap<String, Set<String>>();
    public final Map<String, Set<String>> collections = new HashMap<String, Set<String>>();
    public final Map<String, Set<String>> enrolments = new HashMap<String, Set<String>>();
    /** token -> {userId, courseId, nickname} */
    public final Map<String, String[]> tokens = new HashMap<String, String[]>();
    public final Map<String, Integer> pumpkins = new HashMap<String, Integer>();
    public final Map<String, Integer> playNums = new HashMap<String, Integer>();
    /** Tests only: path under /app -> the body answered there instead; an empty body answers a server error. */
    public final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    private int nextUser = 2;
    private int nextOrder = 1;

    public synchronized User addUser(String phone, String password, String name, String icon, String id) {
        User u = new User();
        u.id = id != null ? id : "u" + nextUser++;
        u.phone = phone;
        u.password = password;
        u.name = name;
        u.icon = icon;
        users.put(u.id, u);
        return u;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized Order addOrder(String userId, String targetId, String targetName, String price, String payType, int status) {
        Order o = new Order();
        o.id = "o" + nextOrder++;
        o.userId = userId;
        o.targetId = targetId;
        o.targetName = targetName;
        o.price = price;
        o.payType = payType;
        o.status = status;
        o.time = System.currentTimeMillis();
        o.outTradeNo = "T" + o.time + o.id;
        orders.add(o);
        return o;
    }

    public synchronized boolean hasPaid(String userId, String targetId) {
        return paidOrder(userId, targetId) != null;
    }

    public synchronized Order paidOrder(String userId, String targetId) {
        for (Order o : orders) {
            if (o.status == 1 && o.userId.equals(userId) && o.targetId.equals(targetId)) {
                return o;
            }
        }
        return null;
    }

    public synchronized boolean joined(String userId, String courseId) {
        return set(enrolments, userId).contains(courseId) || hasPaid(userId, courseId);
    }

    public synchronized int balance(String userId) {
        Integer b = pumpkins.get(userId);
        return b == null ? 0 : b;
    }

    public synchronized Set<String> set(Map<String, Set<String>> map, String userId) {
        Set<String> s = map.get(userId);
        if (s == null) {
            s = new LinkedHashSet<String>();
            map.put(userId, s);
        }
        return s;
    }
}
