/*
 * Immutable pair of an exposition id and a company id, which FavCompProvider.replace writes as one
 * FavCompanies row.
 */
package com.dranomex.leader.parkzoo.providers;

/**
 * A company marked as favourite within one exposition.
 */
public class FavComp {

    private final long mExpoId;
    private final long mCompanyId;

    public FavComp(long expoId, long companyId) {
        mExpoId = expoId;
        mCompanyId = companyId;
    }

    public long getExpoId() {
        return mExpoId;
    }

    public long getCompanyId() {
        return mCompanyId;
    }
}
