/*
 * Carries the outcome of one call test on top of the shared TestResult fields: the dialled number,
 * the measured duration, a failure level and a failure type label. CallTestTask fills these
 * through the setters, and toString renders them together with the inherited error code.
 */
package com.bralatro.mcc.api.scriptprocessor.tasks.call;

import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult;

public class CallTestResult extends TestResult
{
    private String number;
    /**
     * Stays -1 when the setter is never called, as in the error results that CallTestTask builds
     * with only an error code.
     */
    private long duration = -1;
    private int failure = 0;
    private String failureType = null;

    public void setNumber(String number)
    {
        this.number = number;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public void setFailure(int failure)
    {
        this.failure = failure;
    }

    public void setFailureType(String failureType)
    {
        this.failureType = failureType;
    }

    public void setCircuitSwitchFallbackTime(long csfbTime)
    {

    }

    /**
     * A null number or failureType is printed as the text null, because StringBuilder.append
     * writes null references that way.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("Number:");
        builder.append(number);
        builder.append(" Duration:");
        builder.append(duration);
        builder.append(" ErrorCode:");
        builder.append(getErrorCode());
        builder.append(" Failure:");
        builder.append(failure);
        builder.append(" FailureType:");
        builder.append(failureType);
        return builder.toString();
    }
}
