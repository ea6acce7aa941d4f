package stub.server;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Home area of the stand-in server: the fund series (GET_PRODUCT_SERIES_LIST, seed
 * seed/product_series.json with each fund's net-value history), the holdings of the identity
 * acted as (GET_CAPITAL_INFO, computed from its confirmed orders and the funds' net values) and
 * the customer manager's QR image (GET_CUSTOMER_MANAGER). Images are PageApi's files/NAME.png.
 * The order area reports a confirmed subscription through {@link #confirmOrder}.
 */
public final class HomeApi implements Api {
    /** One fund of a series with its net values (day, value), oldest first. */
    static final class Fund {
        String series;
        Map<String, Object> info;
        List<String> days = new ArrayList<>();
        List<Double> values = new ArrayList<>();

        String latestDay() {
            return days.get(days.size() - 1);
        }

        double latestValue() {
            return values.get(values.size() - 1);
        }

        /** The net value on the day, or on the last day before it (the first one if none). */
        double valueOn(String day) {
            double value = values.get(0);
            for (int i = 0; i < days.size() && days.get(i).compareTo(day) <= 0; i++) {
                value = values.get(i);
            }
            return value;
        }

        String name() {
            return (String) info.get("fund_name");
        }
    }

    /** A confirmed subscription: the amount paid and the shares it bought. */
    static final class Holding {
        final Fund fund;
        final double amount;
        final double shares;

        Holding(Fund fund, double amount, double shares) {
            this.fund = fund;
            this.amount = amount;
            this.shares = shares;
        }
    }

    private final Map<String, String> banners = new LinkedHashMap<>();
    private final Map<String, List<Fund>> series = new LinkedHashMap<>();
    private final List<Map<String, Object>> managers = new ArrayList<>();
    /** Holdings by owner (see {@link #owner}). */
    private final Map<String, List<Holding>> holdings = new LinkedHashMap<>();
    private Server server;

    @Override
    @SuppressWarnings("unchecked")
    public void register(Server server) {
        this.server = server;
        Map<String, Object> seed = Server.seedMap("product_series.json");
        for (Map.Entry<String, Object> e : ((Map<String, Object>) seed.get("series")).entrySet()) {
            Map<String, Object> s = (Map<String, Object>) e.getValue();
            banners.put(e.getKey(), (String) s.get("banner"));
            List<Fund> funds = new ArrayList<>();
            for (Map<String, Object> item : (List<Map<String, Object>>) s.get("funds")) {
                Fund fund = new Fund();
                fund.series = e.getKey();
                fund.info = item;
                for (List<Object> nav : (List<List<Object>>) item.remove("net_values")) {
                    fund.days.add((String) nav.get(0));
                    fund.values.add(((Number) nav.get(1)).doubleValue());
                }
                funds.add(fund);
            }
            series.put(e.getKey(), funds);
        }
        managers.addAll((List<Map<String, Object>>) seed.get("customer_managers"));

        server.api("api/product/series_list", this::seriesList);
        server.api("api/product/capital_info", call -> capitalInfo(call.session()));
        server.api("api/product/customer_manager", call -> {
            State.Session session = call.session();
            Map<String, Object> manager = managers.get(Math.floorMod(session.user.uid.hashCode(), managers.size()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", server.getUrl() + "files/" + manager.get("qr"));
            return data;
        });
    }

    /** The series' funds from offset, at most limit; banner beside data. */
    private Object seriesList(Call call) throws ApiException {
        call.session();
        String name = call.require("series");
        List<Fund> funds = series.get(name);
        if (funds == null) {
            throw new ApiException(ApiException.BAD_PARAMETER, "未知的产品系列：" + name);
        }
        int limit = number(call.param("limit"), 100);
        int offset = number(call.param("offset"), 0);
        List<Object> data = new ArrayList<>();
        for (int i = Math.max(offset, 0); i < funds.size() && data.size() < limit; i++) {
            data.add(seriesItem(funds.get(i)));
        }
        call.top("banner", server.getUrl() + "files/" + banners.get(name));
        return data;
    }

    private static Map<String, Object> seriesItem(Fund fund) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String key : new String[]{"fund_name", "fund_short_name", "fund_risk_level", "establish_date", "index_000905_profit_rate"}) {
            item.put(key, fund.info.get(key));
        }
        Period run = Period.between(LocalDate.parse((String) fund.info.get("establish_date")), LocalDate.parse(fund.latestDay()));
        int months = run.getYears() * 12 + run.getMonths();
        item.put("run_month", String.valueOf(months));
        item.put("run_str", (months >= 12 ? months / 12 + "年" : "") + (months % 12 != 0 || months < 12 ? months % 12 + "个月" : ""));
        item.put("net_value", String.format(Locale.ROOT, "%.4f", fund.latestValue()));
        // a fund starts at net value 1, so this is the return since it was established
        double rate = fund.latestValue() - 1;
        item.put("profit_rate_str", String.format(Locale.ROOT, "%+.2f%%", rate * 100));
        return item;
    }

    /** Holdings of the identity acted as, valued at each fund's latest net value. */
    private Map<String, Object> capitalInfo(State.Session session) {
        Map<Fund, double[]> byFund = new LinkedHashMap<>();
        for (Holding h : holdings.getOrDefault(owner(session), new ArrayList<>())) {
            double[] sum = byFund.computeIfAbsent(h.fund, f -> new double[2]);
            sum[0] += h.amount;
            sum[1] += h.shares;
        }
        List<Object> list = new ArrayList<>();
        double total = 0;
        double profit = 0;
        for (Map.Entry<Fund, double[]> e : byFund.entrySet()) {
            Fund fund = e.getKey();
            double paid = e.getValue()[0];
            double value = round2(e.getValue()[1] * fund.latestValue());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("day", fund.latestDay());
            item.put("fund_amounts", value);
            item.put("fund_name", fund.name());
            item.put("fund_net_value", fund.latestValue());
            item.put("fund_profit", round2(value - paid));
            item.put("fund_profit_rate", paid == 0 ? 0 : Math.round((value - paid) / paid * 10000) / 10000.0);
            list.add(item);
            total += value;
            profit += value - paid;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fund_count", byFund.size());
        data.put("history_amounts_profit", round2(profit));
        data.put("total_amounts", round2(total));
        data.put("list", list);
        return data;
    }

    /**
     * For the order area: a subscription of amount to the named fund was confirmed on day
     * (yyyy-MM-dd); it buys shares at that day's net value.
     */
    public synchronized void confirmOrder(State.Session session, String fundName, double amount, String day) throws ApiException {
        Fund fund = fund(fundName);
        if (fund == null) {
            throw new ApiException(ApiException.BAD_PARAMETER, "产品不存在：" + fundName);
        }
        holdings.computeIfAbsent(owner(session), k -> new ArrayList<>())
                .add(new Holding(fund, amount, amount / fund.valueOn(day)));
    }

    /** The fund of any series with this full or short name, or null. */
    Fund fund(String name) {
        for (List<Fund> funds : series.values()) {
            for (Fund fund : funds) {
                if (fund.name().equals(name) || name.equals(fund.info.get("fund_short_name"))) {
                    return fund;
                }
            }
        }
        return null;
    }

    /** Holdings belong to the identity acted as: the person, the organization or the fund. */
    static String owner(State.Session session) {
        if ("4".equals(session.type) && session.fund != null) {
            return "fund:" + session.fund.id;
        } else if ("2".equals(session.type) && session.org != null) {
            return "org:" + session.org.id;
        }
        return "user:" + session.user.uid;
    }

    private static int number(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
