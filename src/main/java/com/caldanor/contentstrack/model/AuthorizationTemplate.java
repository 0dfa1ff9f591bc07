package com.caldanor.contentstrack.model;

/**
 * Adds no fields, so it parcels exactly as AuthorizationBase.
 */
public class AuthorizationTemplate extends AuthorizationBase
{
 /*
  This is a specialized version of AuthorizationBase.
  */
}
