/*
 * Wraps a single UpdateResp in a public success field, with accessors and a readable string form.
 */
package com.lorrolix.bmob.entity.resps;

public class BatchUpdateResp {

    public UpdateResp success;

    public UpdateResp getSuccess() {
        return success;
    }

    public void setSuccess(UpdateResp success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // String concatenation writes "null" here when success is unset.
        return "BatchUpdateResp{" +
                "success=" + success +
                '}';
    }
}
