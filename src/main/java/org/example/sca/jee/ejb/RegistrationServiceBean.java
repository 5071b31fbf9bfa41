/*
 * Records the time each name was registered in one synchronized map shared by every bean instance,
 * and serves lookups, updates and snapshots of it through both the local and remote views.
 */
package org.example.sca.jee.ejb;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.ejb.Stateless;

@Stateless
public class RegistrationServiceBean implements RegistrationServiceBeanRemote, RegistrationServiceBeanLocal
{
        // Static so the registrations are shared by all pooled bean instances
        static Map<String, Date> registrationMap = Collections.synchronizedMap(new HashMap<String, Date>());

        @Override
        public Date getRegistrationDate(String name) 
        {	
        	Set<String> nameSet = registrationMap.keySet();
        	
        	if (nameSet.contains(name)) {
        		return registrationMap.get(name);        		
        	}
        	else {
        		// An unknown or deregistered name yields null rather than an exception.
        		return null;
        	}
        }
        
        @Override
        public void register(String name) 
        {	
        	// Registering an existing name replaces its date with the current time, so each name
        	// keeps one date.
        	registrationMap.put(name, new Date());
        }
        
        @Override
        public void deregister(String name) 
        {	
        	Set<String> nameSet = registrationMap.keySet();
        	// Deregistering an absent name does nothing and raises no error.
        	if (nameSet.contains(name)) {
        		registrationMap.remove(name);        		
        	}
        }
        
        @Override
        public Map<String, Date> listRegistered() 
        {	
        	// Returns a snapshot, so callers neither see nor make later changes.
        	synchronized (registrationMap) {
        		// Holding the map's lock during the copy stops concurrent register or deregister
        		// calls from changing it while it is iterated.
        		return new HashMap<String, Date>(registrationMap);
        	}
        }

}
