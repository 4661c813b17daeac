package com.ixvivo.activity.auth;

/**
 * A screen that shows the auth form in steps; StudentFragmentStepOne asks it for the next step
 * once its fields are saved.
 */
public interface IAuthStep {

    void nextStep();
}
