/*
 * Adapts HTTP responses wrapped in BaseResult into calls on an ACustomerCallback, which is what
 * screens implement. A request is given one of the two adapters as its IResponseCallback. The
 * adapter unwraps the envelope, checks returncode and routes to the success or failure methods of
 * the wrapped callback. The two adapters differ only in which returncode means success: 0 for
 * ResponseNewCallback and 1 for ResponseCallback. A null wrapped callback turns every event into a
 * no-op.
 */
package com.melrilio.CarMaid.common;

import com.melrilio.CarMaid.common.http.BaseResult;
import com.melrilio.CarMaid.common.http.CMRequest;
import com.melrilio.CarMaid.common.http.IResponseCallback;

public abstract class BaseModel {

    /**
     * On success both successFromNetWork overloads run, first with the payload and then with the
     * whole envelope. On any other code both failed overloads run, the message-only one first. A
     * null envelope and transport errors reach only failed(String).
     */
    public static class ResponseNewCallback<E> implements IResponseCallback<BaseResult<E>> {

        private ACustomerCallback<E> mCallback;

        public ResponseNewCallback(ACustomerCallback<E> callback) {
            mCallback = callback;
        }

        @Override
        public void successFromNetWork(BaseResult<E> baseResult) {
            // A null envelope is reported as a parse failure through failed(String) alone, so
            // failed(int, String) is not called in this case.
            if (baseResult == null) {
                if (mCallback != null) {
                    mCallback.failed("json parse failed!");
                }
            } else {
                if (baseResult.returncode == 0) {
                    if (mCallback != null) {
                        mCallback.successFromNetWork(baseResult.result);
                        mCallback.successFromNetWork(baseResult);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.failed(baseResult.message);
                        mCallback.failed(baseResult.returncode, baseResult.message);
                    }
                }
            }
        }

        @Override
        public void successFromCache(BaseResult<E> eBaseResult) {
            if (mCallback != null) {
                // Only the payload is passed on, and the returncode of a cached envelope is not
                // checked.
                mCallback.successFromCache(eBaseResult.result);
            }
        }

        @Override
        public void failed(CMRequest.HttpError error) {
            if (mCallback != null) {
                // Transport errors carry no return code, so only the single-argument failed runs,
                // with the error's toString text.
                mCallback.failed(error.toString());
            }
        }

    }

    @Deprecated
    public static class ResponseCallback<E> implements IResponseCallback<BaseResult<E>> {
        private ACustomerCallback<E> mCallback;

        public ResponseCallback(ACustomerCallback<E> callback)
        {
            mCallback = callback;
        }

        @Override
        public void successFromNetWork(BaseResult<E> baseResult) {
            if (baseResult == null) {
                if (mCallback != null) {
                    mCallback.failed("json parse failed!");
                }
            } else {
                // Here returncode 1 means success, and 0 or any other value takes the failure
                // path.
                if (baseResult.returncode == 1) {
                    if (mCallback != null) {
                        mCallback.successFromNetWork(baseResult.result);
                        mCallback.successFromNetWork(baseResult);
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.failed(baseResult.message);
                        mCallback.failed(baseResult.returncode, baseResult.message);
                    }
                }
            }
        }

        @Override
        public void successFromCache(BaseResult<E> eBaseResult) {
            if (mCallback != null) {
                mCallback.successFromCache(eBaseResult.result);
            }
        }

        @Override
        public void failed(CMRequest.HttpError error) {
            if (mCallback != null) {
                mCallback.failed(error.toString());
            }
        }
    }

    /**
     * 用于CMRequest产生的请求回调 {@link com.melrilio.CarMaid.common.http.CMRequest}
     *
     * @param <T> 通过{@link #successFromNetWork(Object)}回调出来的实体类型
     */
    public static abstract class ACustomerCallback<T> {

        /**
         * Subclasses must implement this and failed(String); the other three hooks default to
         * doing nothing.
         */
        public abstract void successFromNetWork(T t);

        public void successFromNetWork(BaseResult baseResult){};

        public void successFromCache(T t){};

        public abstract void failed(String message);

        /**
         * Runs after failed(String) when the server answered with a non-success code, giving
         * access to that code.
         */
        public void failed(int returnCode, String message){};

    }

}
