/*
 * Carries the outcome of an operation: either a result, which may be null, or the exception that
 * stopped it. The flag tells the two apart, since a null result is valid; getException returns
 * null on success and getResult returns null on failure.
 */
package com.caldanor.contentstrack.model;

public class ResultOrException<T>
  {
  private final           boolean   _hasResult;
  private final           T         _result;
  private final           Exception _exception;

  // ---------------------------------------------------------------------------------------

  public Exception getException()
    {
    return _exception;
    }

  // ---------------------------------------------------------------------------------------

  public T getResult()
    {
    return _result;
    }

  // ---------------------------------------------------------------------------------------

  public boolean hasResult()
    {
    return _hasResult;
    }

  // ---------------------------------------------------------------------------------------

  public ResultOrException(T result)
    {
    super();
  
    _hasResult = true;
    _result = result;
    _exception = null;
    }

  // ---------------------------------------------------------------------------------------

  public ResultOrException(Exception exception)
    {
    super();
  
    // The flag is the only reliable check, because a null exception still counts as a failure.
    _hasResult = false;
    _exception = exception;
    _result = null;
    }

  // ---------------------------------------------------------------------------------------

  @Override
  public String toString()
    {
    return "{hasResult=" + _hasResult + " result=" + _result + " exception=" + _exception + "}";
    }
  }
