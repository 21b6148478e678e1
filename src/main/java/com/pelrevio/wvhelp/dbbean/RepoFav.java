/*
 * Wraps an OrmLite DAO for Zfavorite rows. A favorite is identified by the pair ZFAVORITEID and
 * ZGROUPNAME rather than by its generated key. isNotAdded, getAdded and delete all build the same
 * two-column AND filter, while create, update and the group queries go straight to the DAO.
 * SQLExceptions are printed and turned into 0, null or true.
 */
package com.pelrevio.wvhelp.dbbean;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelrevio.wvhelp.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class RepoFav<T> {

    Dao<T, String> favoriteDao;

    public RepoFav(DatabaseHelper<T> db) {
        db.getGenericClass(Zfavorite.class);
        // The DAO is cast unchecked. isNotAdded, getAdded and delete also cast their argument to
        // Zfavorite, so T must be Zfavorite for them to work.
        favoriteDao = (Dao<T, String>) db.getDynamicDao();
    }

    public int create(T item) {
        int id = 0;
        try {
            id = favoriteDao.create(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;

    }

    public int update(T item) {
        int id = 0;
        try {
            // Matches the row by the object's Z_PK, which is why Zfavorite.update copies the
            // stored key in first.
            id = favoriteDao.update(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }

    public boolean isNotAdded(T item) {
        // A non-Zfavorite argument throws ClassCastException here, outside the try.
        Zfavorite favorite = (Zfavorite) item;
        try {
            QueryBuilder<T, String> qb = favoriteDao.queryBuilder();
            Where<T, String> where = qb.where();
            where.and(where.eq("ZFAVORITEID", favorite.getZFAVORITEID()), where.eq("ZGROUPNAME", favorite.getZGROUPNAME()));
            PreparedQuery<T> pq = qb.prepare();
            List<T> list = favoriteDao.query(pq);
            if (list.size() > 0) {
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Also reached after an SQLException, so a failed query reports the favorite as not added.
        return true;
    }

    /**
     * Same match as isNotAdded, and returns null after an SQLException.
     */
    public List<T> getAdded(T item) {
        Zfavorite favorite = (Zfavorite) item;
        List<T> list = null;
        try {
            QueryBuilder<T, String> qb = favoriteDao.queryBuilder();
            Where<T, String> where = qb.where();
            where.and(where.eq("ZFAVORITEID", favorite.getZFAVORITEID()), where.eq("ZGROUPNAME", favorite.getZGROUPNAME()));
            PreparedQuery<T> pq = qb.prepare();
            list = favoriteDao.query(pq);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<T> getContactTypeList(String grp) {
        List<T> list = null;
        try {
            QueryBuilder<T, String> qb = favoriteDao.queryBuilder();
            qb.where().eq("ZGROUPNAME", grp);
            PreparedQuery<T> pq = qb.prepare();
            list = favoriteDao.query(pq);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<T> getGropList() {
        List<T> list = null;
        try {
            QueryBuilder<T, String> qb = favoriteDao.queryBuilder();
            // One object per distinct group name, with only ZGROUPNAME filled.
            qb.selectColumns("ZGROUPNAME");
            qb.groupBy("ZGROUPNAME");
            PreparedQuery<T> pq = qb.prepare();
            list = favoriteDao.query(pq);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public int delete(T item) {
        int id = 0;
        Zfavorite favorite = (Zfavorite) item;


        try {
            // Removes every row matching the pair, not just one by Z_PK. For example, two rows
            // with ZFAVORITEID 5 in group A are both deleted and 2 is returned.
            DeleteBuilder<T, String> db = favoriteDao.deleteBuilder();
            Where<T, String> where = db.where();
            where.and(where.eq("ZFAVORITEID", favorite.getZFAVORITEID()), where.eq("ZGROUPNAME", favorite.getZGROUPNAME()));
            id = db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }
}
