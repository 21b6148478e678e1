/*
 * Maps one row of the ZFAVORITE table for OrmLite, with Z_PK as the generated key. The ZFAVORITEID
 * plus ZGROUPNAME pair is the identity RepoFav matches on. save, isNotSaved, delete and update
 * delegate to a RepoFav passed in by the caller.
 */
package com.pelrevio.wvhelp.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "ZFAVORITE")
public class Zfavorite {

    /**
     * Assigned by the database on insert and written back into the object by OrmLite's create. The
     * DAO update finds its row by this value.
     */
    @DatabaseField(generatedId = true, columnName = "Z_PK")
    private int Z_PK;

    @DatabaseField
    private int Z_ENT;

    @DatabaseField
    private int Z_OPT;

    @DatabaseField
    private int ZFAVORITEID;

    @DatabaseField
    private String ZGROUPNAME;

    @DatabaseField
    private String ZIDENTIFIER;

    /**
     * OrmLite needs this no-argument constructor to build objects from query results.
     */
    public Zfavorite() {

    }


    public Zfavorite(int z_PK, int z_ENT, int z_OPT, int zFAVORITEID, String zGROUPNAME, String zIDENTIFIER) {
        Z_PK = z_PK;
        Z_ENT = z_ENT;
        Z_OPT = z_OPT;
        ZFAVORITEID = zFAVORITEID;
        ZGROUPNAME = zGROUPNAME;
        ZIDENTIFIER = zIDENTIFIER;
    }

    public int getZ_PK() {
        return Z_PK;
    }

    public void setZ_PK(int z_PK) {
        Z_PK = z_PK;
    }

    public int getZ_ENT() {
        return Z_ENT;
    }

    public void setZ_ENT(int z_ENT) {
        Z_ENT = z_ENT;
    }

    public int getZ_OPT() {
        return Z_OPT;
    }

    public void setZ_OPT(int z_OPT) {
        Z_OPT = z_OPT;
    }

    public int getZFAVORITEID() {
        return ZFAVORITEID;
    }

    public void setZFAVORITEID(int zFAVORITEID) {
        ZFAVORITEID = zFAVORITEID;
    }

    public String getZGROUPNAME() {
        return ZGROUPNAME;
    }

    public void setZGROUPNAME(String zGROUPNAME) {
        ZGROUPNAME = zGROUPNAME;
    }

    public String getZIDENTIFIER() {
        return ZIDENTIFIER;
    }

    public void setZIDENTIFIER(String zIDENTIFIER) {
        ZIDENTIFIER = zIDENTIFIER;
    }

    /**
     * Always inserts, with no duplicate check. isNotSaved reports true while no matching row
     * exists.
     */
    public int save(RepoFav<Zfavorite> repoLookup) {
        return repoLookup.create(this);
    }

    public boolean isNotSaved(RepoFav<Zfavorite> repoLookup) {
        return repoLookup.isNotAdded(this);
    }

    public int delete(RepoFav<Zfavorite> repoLookup) {
        return repoLookup.delete(this);
    }

    public int update(RepoFav<Zfavorite> repoLookup) {
        // Looks up the stored row by ZFAVORITEID and ZGROUPNAME to learn its Z_PK, since this
        // object may not carry the key.
        List<Zfavorite> list = repoLookup.getAdded(this);
        int status=0;
        if (list != null && list.size() > 0) {
            Zfavorite zfav = list.get(0);
            // Copies the first match's key so the DAO update hits that row. For example, a stored
            // Z_PK of 7 makes this object overwrite row 7 with its own values. It returns 0 when
            // nothing matches or the lookup failed.
            this.Z_PK = zfav.getZ_PK();
            status = repoLookup.update(this);
        }
        return status;
    }
}
