package com.norlelor.asina.platform.model;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Access tokens represent accounts accessing the API, together with the AccessRights granted to them.
 */

public class AccessToken extends AbstractAccessToken {
	private List<AccessRight> accessRights;
	private boolean accessRightsAreSorted = false;

	/**
	 * If the Account of this AccessToken is an AdminAccount, all access will be granted.
	 * Otherwise the complete Context (namespace / name) will be checked if access has been granted for the given username (or the generic ALL).
	 * @param username The name of the account for which access is requested, or ALL
	 * @param namespace The namespace being requested (controller)
	 * @param name The name of the action to be performed within the controller
	 * @return true if access is granted, otherwise false
	 */
	public boolean hasAccess(String username, String namespace, String name) {
		final Account account = getAccount();
		
		// The checks run in this order. The first one that decides returns, so admins pass before
		// the ADMIN block below.
		if(account instanceof AdminAccount) return true;
		// This runs before any stored right is read, so no right can open an ADMIN action to a
		// non-admin account.
		if(name.equals("ADMIN")) return false; //Device- und Configurator-Accounts können keine allgemeinen Admin-Rechte bekommen
		if(account instanceof ConfiguratorAccount && username.equals("ALL")) return true;  //ConfiguratorAccount has access to all devices (generic)		
		if(account instanceof DeviceAccount && (account.getUsername().equals(username) || username.equals("ALL"))) { //DeviceAccount has by default access to his own device
			return true;
		}
		// Only accounts not decided above reach the stored rights.
		return checkAccess(username, namespace, name, accessRights);
	}
	
	/**
	 * Checks the given rights for the requested username / namespace / name combination.
	 * @param accessUsername the name of the account for which access is requested
	 * @param accessNamespace the namespace being requested
	 * @param accessController the name of the action being requested
	 * @param rights list of rights to be checked; it is sorted on the first call
	 * @return true if access is granted, otherwise false
	 */
	private boolean checkAccess(String accessUsername, String accessNamespace, String accessController, List<AccessRight> rights) {		
		// This sorts only once per rights list, and it sorts the list held in accessRights in place.
		if(!accessRightsAreSorted) {
			// Revoke entries go first, so a matching REVOKE entry is met before any entry that would
			// grant.
			Collections.sort(rights, new Comparator<AccessRight>() {
				@Override
				public int compare(AccessRight o1, AccessRight o2) {
					if(o1.getAccessType()==o2.getAccessType()) return 0;
					if(o2.getAccessType()==AccessType.REVOKE) return 1;
					return -1;
				}
			}); //sort rights list with revoke items moved to the front
			accessRightsAreSorted = true;
		}
		// The first matching rule wins. Entries for other usernames are skipped.
		for( AccessRight right : rights ) {
			if( ! right.getDeviceAccount().getUsername().equals(accessUsername) ) continue;
			// A REVOKE entry denies what the same entry would cover as a grant: its action, ALL actions
			// of its namespace, or ALL/ALL. Otherwise it decides nothing.
			if( ( ( right.getNamespace().equals(accessNamespace) && ( right.getName().equals(accessController) || right.getName().equals("ALL") ) )
					|| ( right.getNamespace().equals("ALL") && right.getName().equals("ALL") ) ) && ( right.getAccessType() == AccessType.REVOKE ) ) {
				return false;
			}
			if( right.getAccessType() == AccessType.REVOKE ) continue;
			// An ALL/ALL right covers every namespace and action for this username.
			if( right.getNamespace().equals("ALL") && right.getName().equals("ALL") ) {
				return true;
			}
			// A request for ANY/ANY succeeds on any grant this username holds.
			if( accessNamespace.equals("ANY") && accessController.equals("ANY") ) {
				return true;
			}
			// ANY as the action succeeds on any grant in the requested namespace.
			if( right.getNamespace().equals(accessNamespace) && accessController.equals("ANY") ) {
				return true;
			}
			// A right named ALL covers every action within its namespace.
			if( right.getNamespace().equals(accessNamespace) && ( right.getName().equals(accessController) || right.getName().equals("ALL") ))  {
				return true;
			}
		}
		// Access is denied when no entry for this username decided the request.
		return false;
	}
	
	public List<AccessRight> getAccessRights() {
		return accessRights;
	}

	public void setAccessRights(List<AccessRight> accessRights) {
		this.accessRights = accessRights;
		this.accessRightsAreSorted = false;
	}
	
}
