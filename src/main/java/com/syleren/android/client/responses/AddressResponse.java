/*
 * Binds KDResponse's type parameter to Address; it declares no members of its own.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.Address;
import com.syleren.android.client.models.KDResponse;

public class AddressResponse extends KDResponse<Address>{
    
}
