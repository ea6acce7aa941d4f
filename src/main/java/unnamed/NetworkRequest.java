/*
 * Describes one HTTP call and runs it through the shared NetworkClient. A Builder collects the
 * endpoint, params, result class, callback and an integer request type, and build copies them in
 * through static setters. send assembles fixed headers and a flat string map of params. The client
 * later calls back either with a response body or with a failure. Each of the two client callbacks
 * ends in one delivery to the RequestCallback, with an error Response built whenever no result
 * object could be made.
 */
package unnamed;

import android.os.Build;

import com.dalvedor.phwr.App;
import com.dalvedor.phwr.mode.ByteModel;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import com.google.gson.Gson;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import okhttp3.ResponseBody;

public final class NetworkRequest implements Request {
   public RequestType requestInfo;
   public Persistable params;
   public RequestCallback callback;
   public Class<? extends Response> resultClass;
   public int requestType;
   public ProductPrefs config;
   public App app;
   public static final Companion Companion = new Companion();

   public NetworkRequest(RequestType requestInfo) {
      // Captures the App singleton and its product prefs; buildHeaders reads the session and
      // device ids from these prefs at send time.
      this.requestInfo = requestInfo;
      this.app = App.Companion.getInstance();
      this.config = this.app.getProductPrefs();
   }

   @Override
   public void execute() {
      this.send();
   }

   /**
    * Example UA for version 1.2.0 on Android 13 is "com.dalvedor.phwr/v_1.2.0 (Android 13)".
    */
   public final Map<String, String> buildHeaders() {
      // A LinkedHashMap keeps the headers in insertion order.
      Map<String, String> headers = new LinkedHashMap<>();
      headers.put("X-SCOPE-ID", "app");
      headers.put("X-APP-SID", this.config.getSessionId());
      headers.put("X-DID", this.config.getOpenUdid());
      headers.put("X-UA", "com.dalvedor.phwr/v_" + this.app.getVersionName() + " (Android " + Build.VERSION.RELEASE + ")");
      headers.put("Content-Type", "application/json");
      return headers;
   }

   /**
    * Flattens params to top-level name/value strings by serializing with Gson and reading each key
    * back through JSONObject.getString, which turns numbers and booleans into text, so {"page":2}
    * becomes page="2". Any failure is logged and the entries collected so far are returned; null
    * params give an empty map.
    */
   public final Map<String, String> buildParams(Persistable params) {
      Map<String, String> parameters = new LinkedHashMap<>();
      if (params != null) {
         try {
            String parameterJson = new Gson().toJson(params);
            Logger.INSTANCE.info("NetworkRequest", "params = " + parameterJson);
            JSONObject parameterJsonObj = new JSONObject(parameterJson);
            Iterator<String> it = parameterJsonObj.keys();

            while (it.hasNext()) {
               String name = it.next();
               String value = parameterJsonObj.getString(name);
               parameters.put(name, value);
            }
         } catch (Exception e) {
            Logger.INSTANCE.error("NetworkRequest", "getRequestParameter", e);
         }
      }

      return parameters;
   }

   public final void send() {
      String requestUrl = this.requestInfo.getUrl();
      Map<String, String> headers = this.buildHeaders();
      Map<String, String> requestParams = this.buildParams(this.params);
      Logger.INSTANCE.info("NetworkRequest", "requestUrl = " + requestUrl);
      // The first function handles a received body, the second a failed call.
      NetworkClient.Companion.getInstance().send(requestUrl, headers, requestParams, new Function1() {
         @Override
         public Object invoke(Object body) {
            this.invoke((ResponseBody) body);
            return Unit.INSTANCE;
         }

         public final void invoke(ResponseBody body) {
            Response response = null;

            try {
               Class resultClass = NetworkRequest.getResultClass(NetworkRequest.this);
               // With no result class set, response stays null and the caller gets a service-error
               // Response.
               if (resultClass != null) {
                  // ByteModel results skip JSON: the class is created through its no-arg
                  // constructor and given the raw body bytes.
                  if (ByteModel.class.isAssignableFrom(resultClass)) {
                     Object instance = resultClass.newInstance();
                     ByteModel byteModel;
                     if (instance instanceof ByteModel) {
                        byteModel = (ByteModel) instance;
                     } else {
                        byteModel = null;
                     }

                     if (byteModel != null) {
                        byteModel.setByteArray(body.bytes());
                     }

                     response = byteModel;
                  } else {
                     // Other result classes are read as text and mapped by Gson onto the result
                     // class.
                     String json = body.string();
                     Logger.INSTANCE.info("NetworkRequest", json);
                     response = (Response) new Gson().fromJson(json, NetworkRequest.getResultClass(NetworkRequest.this));
                  }
               }
            } catch (Exception e) {
               Logger.INSTANCE.error("NetworkRequest", "request", e);
            }

            if (response != null) {
               NetworkRequest.deliverResult(NetworkRequest.this, response);
            } else {
               // Carries the service-error code and localized message so the callback still gets
               // an answer when the body could not be turned into a result.
               Response errorResponse = new Response();
               errorResponse.setCode(ResultCode.SERVICE_ERROR.getCode());
               errorResponse.setMessage(AppNavigator.INSTANCE.getString(com.dalvedor.phwr.R.string.server_error_message));
               NetworkRequest.deliverResult(NetworkRequest.this, errorResponse);
            }

         }
      }, new Function0() {
         @Override
         public Object invoke() {
            this.onFailure();
            return Unit.INSTANCE;
         }

         // Runs when the client reports the call failed; the callback gets a Response with the
         // network-error code and message.
         public final void onFailure() {
            Logger.INSTANCE.warn("NetworkRequest", "网络异常");
            Response response = new Response();
            response.setCode(ResultCode.NETWORK_ERROR.getCode());
            response.setMessage(AppNavigator.INSTANCE.getString(com.dalvedor.phwr.R.string.network_error_message));
            NetworkRequest.deliverResult(NetworkRequest.this, response);
         }
      });
   }

   public final void notifyCallback(Response response) {
      // With no callback set the result is dropped. The callback also gets the request descriptor,
      // this request and its request type, so one listener can serve several requests.
      RequestCallback listener = this.callback;
      if (listener != null) {
         listener.onNetworkResult(this.requestInfo, response, this, this.requestType);
      }

   }

   /**
    * The anonymous callbacks and the Builder reach the request's fields through these static
    * accessors.
    */
   public static final Class getResultClass(NetworkRequest request) {
      return request.resultClass;
   }

   public static final void deliverResult(NetworkRequest request, Response response) {
      request.notifyCallback(response);
   }

   public static final void setCallback(NetworkRequest request, RequestCallback callback) {
      request.callback = callback;
   }

   public static final void setParams(NetworkRequest request, Persistable params) {
      request.params = params;
   }

   public static final void setResultClass(NetworkRequest request, Class resultClass) {
      request.resultClass = resultClass;
   }

   public static final void setRequestType(NetworkRequest request, int requestType) {
      request.requestType = requestType;
   }

   public static final class Builder {
      public RequestType requestInfo;
      public Persistable params;
      public RequestCallback callback;
      public Class<? extends Response> resultClass;
      public int requestType;

      /**
       * The request takes the builder's values as they are at build time; later setter calls on
       * the builder do not change it.
       */
      public final NetworkRequest build() {
         NetworkRequest result = new NetworkRequest(this.requestInfo);
         NetworkRequest.setParams(result, this.params);
         NetworkRequest.setResultClass(result, this.resultClass);
         NetworkRequest.setCallback(result, this.callback);
         NetworkRequest.setRequestType(result, this.requestType);
         return result;
      }

      public final Builder setParams(Persistable params) {
         this.params = params;
         return this;
      }

      public final Builder setCallback(RequestCallback callback) {
         this.callback = callback;
         return this;
      }

      public final Builder setResultClass(Class<? extends Response> resultClass) {
         this.resultClass = resultClass;
         return this;
      }

      public final Builder setRequestType(int requestType) {
         this.requestType = requestType;
         return this;
      }

      public Builder(RequestType requestInfo) {
         this.requestInfo = requestInfo;
      }
   }

   public static final class Companion {
      public Companion() {
      }
   }
}
