// Stand-in for Realm's io.realm.RealmQuery (Realm's native core won't load on a desktop JVM): conditions on
// fields read by name; conditions joined by or() are alternatives, the others must all hold (and binds tighter).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class RealmQuery<E extends RealmModel> {

    private interface Condition {
        boolean test(Object value);
    }

    private final Realm mRealm;
    private final Class<E> mClazz;
    // 在已有结果上继续查询（RealmResults.where()），为空时查整张表
    private final RealmResults<E> mParent;
    private final List<List<Field>> mFields = new ArrayList<>();
    private final List<List<Condition>> mConditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz, RealmResults<E> parent) {
        mRealm = realm;
        mClazz = clazz;
        mParent = parent;
        or();
    }

    public RealmQuery<E> or() {
        mFields.add(new ArrayList<Field>());
        mConditions.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, final String value, final Case casing) {
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object fieldValue) {
                if (value == null || fieldValue == null) {
                    return value == fieldValue;
                }
                return fold((String) fieldValue, casing).equals(fold(value, casing));
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalNumber(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalNumber(fieldName, value);
    }

    public RealmQuery<E> contains(String fieldName, final String value, final Case casing) {
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object fieldValue) {
                return fieldValue != null && fold((String) fieldValue, casing).contains(fold(value, casing));
            }
        });
    }

    /**
     * The rows are found once, here, unlike Realm's live results; they stay as found until a
     * change listener is added and a later commit to this class reloads them.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(mRealm, this, null);
        results.reload();
        return results;
    }

    /**
     * Returns the stored row itself, not a managed proxy, so changing its fields alters the data
     * without a transaction, where Realm would throw.
     */
    public E findFirst() {
        List<E> found = evaluate(null);
        return found.isEmpty() ? null : found.get(0);
    }

    // 结果先为空，在当前线程的下一轮消息中加载并通知监听
    public RealmResults<E> findAllSortedAsync(String fieldName) {
        RealmResults<E> results = new RealmResults<>(mRealm, this, RealmStore.field(mClazz, fieldName));
        results.reloadLater();
        return results;
    }

    Class<E> getModelClass() {
        return mClazz;
    }

    List<E> evaluate(final Field sortField) {
        List<?> source = mParent != null ? mParent.rows : mRealm.readTable(mClazz);
        List<E> found = new ArrayList<>();
        for (Object row : source) {
            if (matches(row)) {
                found.add(mClazz.cast(row));
            }
        }
        if (sortField != null) {
            Collections.sort(found, new Comparator<E>() {
                @SuppressWarnings("unchecked")
                @Override
                public int compare(E a, E b) {
                    Comparable<Object> va = (Comparable<Object>) RealmStore.get(a, sortField);
                    Object vb = RealmStore.get(b, sortField);
                    if (va == null || vb == null) {
                        return va == null ? (vb == null ? 0 : -1) : 1;
                    }
                    return va.compareTo(vb);
                }
            });
        }
        return found;
    }

    private boolean matches(Object row) {
        for (int group = 0; group < mConditions.size(); group++) {
            List<Field> fields = mFields.get(group);
            List<Condition> conditions = mConditions.get(group);
            boolean all = true;
            for (int i = 0; i < conditions.size() && all; i++) {
                all = conditions.get(i).test(RealmStore.get(row, fields.get(i)));
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private RealmQuery<E> equalNumber(String fieldName, final Number value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean test(Object fieldValue) {
                if (value == null || fieldValue == null) {
                    return value == fieldValue;
                }
                return ((Number) fieldValue).longValue() == value.longValue();
            }
        });
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        mFields.get(mFields.size() - 1).add(RealmStore.field(mClazz, fieldName));
        mConditions.get(mConditions.size() - 1).add(condition);
        return this;
    }

    private static String fold(String s, Case casing) {
        return casing == Case.INSENSITIVE ? s.toLowerCase(Locale.ROOT) : s;
    }
}
