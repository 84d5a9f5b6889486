/*
 * Compiles regular-expression rules into one static cache keyed by the MD5 of the rule text, then
 * matches keyword strings against them. parseRule compiles a batch in the background on a pool of
 * five threads. match compiles on the caller's thread whenever the cache has no entry yet. Because
 * both paths can run at once, the cache is a concurrent map. A rule that fails to compile is never
 * stored and simply yields no match.
 */
package com.torvalia.adsdk.lib.security;

import android.util.Pair;

import com.torvalia.adsdk.lib.utils.CommonUtil;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularPools {
    /**
     * Keyed by the MD5 of each rule string rather than the string itself.
     */
    private final static Map<String, Pattern> pool = new ConcurrentHashMap<>();

    private RegularPools() {
    }

    private final static Executor parseExecutor = Executors.newFixedThreadPool(5);

    public static void parseRule(final Collection<String> rules) {
        if (rules == null || rules.isEmpty()) {
            return;
        }
        // Returns at once, and compiling happens later on the pool. A match that runs before its
        // rule is compiled still works, because it compiles the rule itself.
        parseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String r : rules) {
                        parseRuleInternal(r);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Compiles each rule on the calling thread, unlike parseRule.
     */
    public static void parseRuleInternal(List<String> rules) {
        for (String r : rules) {
            parseRuleInternal(r);
        }
    }

    /**
     * Returns the cached pattern when there is one, and null when the rule fails to compile. A
     * failing rule is never cached, so each match retries it.
     */
    private static Pattern parseRuleInternal(String rule) {
        Pattern pattern = null;
        try {
            String key = CommonUtil.md5(rule);
            // The check and the put are not one atomic step, so two threads can compile the same
            // rule. The later put just replaces an equal pattern.
            if (!pool.containsKey(key)) {
                pattern = Pattern.compile(rule);
                if (pattern != null)
                    pool.put(key, pattern);
            } else {
                pattern = pool.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pattern;
    }

    /**
     * Walks the apps in map iteration order and returns the first app that has any keyword the
     * rule finds. The result pairs that app with its whole keyword list. It returns null for a
     * null map or when nothing matches, and skips null keyword lists.
     */
    public static Pair<String, List<String>> match(Map<String, List<String>> keywordResult, String rule) {
        if (keywordResult == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> entry : keywordResult.entrySet()) {
            String appName = entry.getKey();
            List<String> keywords = entry.getValue();
            if (keywords != null) {
                for (String keyword : keywords) {
                    if (RegularPools.match(keyword, rule)) {
                        return new Pair<String, List<String>>(appName, keywords);
                    }
                }
            }
        }
        return null;
    }


    /**
     * Uses find, so the rule can match anywhere inside the keyword. For example, rule ab matches
     * keyword xaby. Null or empty inputs, uncompilable rules and any exception all give false.
     */
    public static boolean match(String keyword, String rule) {
        if (rule == null || rule.isEmpty() || keyword == null || keyword.isEmpty()) {
            return false;
        }
        try {
            String key = CommonUtil.md5(rule);
            // Reads the cache first, so the timed compile and its log line run only on a miss.
            Pattern pattern = pool.get(key);
            if (pattern == null) {
                long st = System.currentTimeMillis();
                pattern = parseRuleInternal(rule);
                Logger.e("miss Pattern, cost parse rule time: " + (System.currentTimeMillis() - st));
            }
            if (pattern == null) {
                return false;
            }
            Matcher matcher = pattern.matcher(keyword);
            if (matcher == null) {
                return false;
            }
            return matcher.find();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
            return false;
        }
    }

}
