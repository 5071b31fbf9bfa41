/*
 * Declares the remote view of the registration service, offering the same four operations as the
 * local view to callers outside.
 */
package org.example.sca.jee.ejb;

import java.util.Date;
import java.util.Map;

import javax.ejb.Remote;

@Remote
public interface RegistrationServiceBeanRemote 
{
        public Date getRegistrationDate(String name);

        public void register(String name);

        public void deregister(String name);

        public Map<String, Date> listRegistered();
        
}
