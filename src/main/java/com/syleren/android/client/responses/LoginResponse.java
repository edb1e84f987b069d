/*
 * Fixes ApiResponse's payload to LoginResult; it adds no members of its own.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.LoginResult;

public class LoginResponse extends ApiResponse<LoginResult> {
}
