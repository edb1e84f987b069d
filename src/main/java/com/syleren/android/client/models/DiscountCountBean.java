package com.syleren.android.client.models;

/**
 * Reply of the userDiscountCount2 calls: responseData is the number of discounts the user can apply.
 */
public class DiscountCountBean extends ApiResponse<Integer> {
}
