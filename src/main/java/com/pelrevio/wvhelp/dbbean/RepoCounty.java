/*
 * Wraps an OrmLite DAO obtained from the helper after getGenericClass(ZContacts.class), offering
 * create, update and delete plus lookups by group name and contact id. Each method catches
 * SQLException, prints it and returns 0 or null instead of throwing, so callers must check for
 * those values.
 */
package com.pelrevio.wvhelp.dbbean;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelrevio.wvhelp.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class RepoCounty<T> {

    Dao<T, String> countyDao;

    public RepoCounty(DatabaseHelper<T> db) {
        // getGenericClass runs before getDynamicDao, and the result is cast unchecked to Dao<T,
        // String>. A T that differs from the DAO's class only surfaces later as a
        // ClassCastException.
        db.getGenericClass(ZContacts.class);
        countyDao = (Dao<T, String>) db.getDynamicDao();
    }

    public int create(T item) {
        // Stays 0 when the DAO call throws, so 0 means either failure or no row affected.
        int id = 0;
        try {
            id = countyDao.create(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;

    }

    public int update(T item) {
        int id = 0;
        try {
            id = countyDao.update(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }

    public int delete(T item) {
        int id = 0;
        try {
            id = countyDao.delete(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }

    public List<T> getGropList() {
        List<T> list = null;
        try {
            QueryBuilder<T, String> qb = countyDao.queryBuilder();
            // Selecting and grouping by ZGROUPNAME gives one object per distinct group with only
            // that field filled. For example, rows in groups A, A and B give two objects.
            qb.selectColumns("ZGROUPNAME");
            qb.groupBy("ZGROUPNAME");
            PreparedQuery<T> pq = qb.prepare();
            list = countyDao.query(pq);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<T> getContactTypeList(String grp) {
        List<T> list = null;
        try {
            QueryBuilder<T, String> qb = countyDao.queryBuilder();
            // Exact match on the group name. No rows gives an empty list; an SQLException gives
            // null.
            qb.where().eq("ZGROUPNAME", grp);
            PreparedQuery<T> pq = qb.prepare();
            list = countyDao.query(pq);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<T> getContactIDList(String id) {
        List<T> list = null;
        try {
            QueryBuilder<T, String> qb = countyDao.queryBuilder();
            qb.where().eq("ZCONTACTID", id);
            PreparedQuery<T> pq = qb.prepare();
            list = countyDao.query(pq);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<T> getContactIDCounty(String id) {
        List<T> list = null;
        try {
            // Without a comma, data[1] throws an ArrayIndexOutOfBoundsException, which is not
            // caught. Later commas stay in the group name.
            String[] data = id.split(",", 2);
            QueryBuilder<T, String> qb = countyDao.queryBuilder();
            Where<T, String> where = qb.where();
            where.and(where.eq("ZCONTACTID", data[0]), where.eq("ZGROUPNAME", data[1]));
            PreparedQuery<T> pq = qb.prepare();
            list = countyDao.query(pq);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

}
