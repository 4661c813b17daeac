package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * A user invited by another one; ConditionInvitee adds the paging fields of the invitee list.
 */
public class AsopInvitee implements Serializable {

    private static final long serialVersionUID = 1L;


}
