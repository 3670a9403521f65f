/*
 * A model that obtains the ApiService from the ApiClient singleton when it is constructed and
 * holds it privately; it declares no request methods of its own.
 */
package me.tutu.robot.repository;

import me.tutu.robot.api.ApiClient;
import me.tutu.robot.api.ApiService;
import me.tutu.robot.contract.EmptyContract;

public class BaseRemoteSource implements EmptyContract.EmptyModel {

    private ApiService apiService;

    public BaseRemoteSource() {
        apiService = ApiClient.getInstance()
                              .getApiService();
    }
}
