/*
 * Binds KDResponse's type parameter to City; it declares no members of its own.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.City;
import com.syleren.android.client.models.KDResponse;

public class CityResponse extends KDResponse<City> {

}
